/*
 * Pins the id lookups: the Linux driver list and its id-to-index mapping, and the other enums'
 * results for unknown ids.
 */
package com.solvato.model.broadcast;

import static org.junit.Assert.*;

import com.solvato.util.HC_OS;

import org.junit.Assume;
import org.junit.Test;

public class AudioDriverTest {
	@Test
	public void linuxOffersAlsaAndOssUnderSharedIds() {
		Assume.assumeTrue(HC_OS.isLinux());
		assertArrayEquals(new AudioDriver[] { AudioDriver.AUTODETECT, AudioDriver.ALSA, AudioDriver.OSS }, AudioDriver.availableDrivers());
		// indexForId(1) is 2, OSS's slot in the list, while forId(2) is ALSA, so ids are not list
		// positions; unknown id 9 gives index 0 and null.
		assertEquals(2, AudioDriver.indexForId(1));
		assertSame(AudioDriver.ALSA, AudioDriver.forId(2));
		assertEquals(0, AudioDriver.indexForId(9));
		assertNull(AudioDriver.forId(9));
	}

	@Test
	public void idLookupsFallBackAndLogosLoad() {
		assertSame(SourceType.USER, SourceType.fromId(2));
		assertSame(SourceType.SYSTEM, SourceType.fromId(7));
		assertNull(StreamServer.fromId(3));
		for (StreamServer server : StreamServer.allValues()) {
			assertTrue(server.getIcon().getIconWidth() > 0);
		}
	}
}
