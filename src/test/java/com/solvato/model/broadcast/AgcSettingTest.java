/*
 * Checks AgcSetting's CSV round trip, its XML file save and load, and its toString.
 */
package com.solvato.model.broadcast;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telnevan.FileScanner;
import telnevan.MixdownFormatList;

public class AgcSettingTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void csvRoundTripKeepsDefaultsForBadFields() {
		assertEquals("7,8,9", AgcSetting.parseCsv(new AgcSetting(7, 8, 9).toCsv()).toCsv());
		// The second field, written " 50", comes back as 100 while 30 and 4000 are kept, so one
		// bad field does not spoil the others.
		assertEquals("30,100,4000", AgcSetting.parseCsv("30, 50,4000").toCsv());
	}

	@Test
	public void xmlFileRoundTripAndUnreadableFiles() throws Exception {
		File file = tmp.newFile("agc.xml");
		assertTrue(AgcSetting.save(file, new AgcSetting(1, 2, 3)));
		assertEquals("1,2,3", AgcSetting.load(file).toCsv());
		assertNull(AgcSetting.load(new File(tmp.getRoot(), "missing.xml")));
		// A file holding another settings type's XML, here an empty MixdownFormatList, loads as
		// null rather than as an AgcSetting.
		FileScanner.writeFile(file, XmlSettings.toXml(new MixdownFormatList()));
		assertNull(AgcSetting.load(file));
	}

	@Test
	public void toStringNamesClassAndFields() {
		assertEquals("AgcSetting[maxGain=1, threshold=2, release=3]", new AgcSetting(1, 2, 3).toString());
	}
}
