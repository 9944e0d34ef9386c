/*
 * Checks which files and folders SupportedFileFilter accepts and that an extension added later
 * takes effect.
 */
package com.solvato.model.broadcast;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SupportedFileFilterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void acceptsSupportedExtensionsAndVisibleFolders() throws Exception {
		SupportedFileFilter filter = new SupportedFileFilter(true, false);
		assertTrue(filter.accept(tmp.newFile("a.MP3")));
		File list = tmp.newFile("list.m3u");
		assertFalse(filter.accept(list));
		assertFalse(filter.accept(tmp.newFile("mp3")));
		assertTrue(filter.accept(tmp.newFolder("Music")));
		assertFalse(filter.accept(tmp.newFolder(".cache")));
		assertFalse(filter.accept(tmp.newFolder("System Volume Information")));
		// Of the six entries made, only a.MP3 and Music pass: extensions match regardless of case,
		// a bare name "mp3" has no extension, and a dot-named folder and "System Volume
		// Information" are refused.
		assertEquals(2, tmp.getRoot().listFiles((java.io.FileFilter) filter).length);
		filter.addExtension("m3u");
		assertTrue(filter.accept(list));
		assertFalse(new SupportedFileFilter(false, true).accept(tmp.getRoot()));
	}
}
