/*
 * Checks that the shipped mixdown formats survive both XML mappings: the settings XStream round
 * trip keeps the mp3 bitrates, and the JAXB output of toXml carries ids and bitrate elements and
 * unmarshals back to the same format names.
 */
package com.solvato.model.broadcast;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.bind.JAXB;

import org.junit.Test;

import telnevan.MixdownFormatConfig;
import telnevan.MixdownFormatList;

public class MixdownFormatsTest {
	@Test
	public void shippedFormatsGoThroughXStreamAndJaxb() {
		ArrayList<MixdownFormatConfig> formats = AudioSystem.getInstance().getMixdownFormats();
		assertEquals("[wav, mp3]", formats.toString());
		assertEquals(160, formats.get(1).getDefaultBitrate());
		MixdownFormatList list = new MixdownFormatList();
		list.setFormats(formats.toArray(new MixdownFormatConfig[0]));
		MixdownFormatList back = (MixdownFormatList) XmlSettings.fromXml(XmlSettings.toXml(list));
		assertArrayEquals(formats.get(1).getBitrates(), back.getFormats()[1].getBitrates());
		String xml = list.toXml();
		assertTrue(xml, xml.contains("id=\"1\"") && xml.contains("<bitrate>320</bitrate>"));
		// The list's toString puts " - " after each format name, so it ends with a trailing
		// separator.
		assertEquals("wav - mp3 - ", JAXB.unmarshal(new StringReader(xml), MixdownFormatList.class).toString());
		// Types the settings XStream does not allow are refused.
		assertNull(XmlSettings.fromXml("<java.io.File>/tmp</java.io.File>"));
	}
}
