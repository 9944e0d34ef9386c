/*
 * Drives the watcher's watch loop by hand: a temporary folder is registered for deletions, then an
 * ignored entry and a normal one are deleted, and exactly one eject report is expected.
 */
package com.solvato.cddrivewatcher;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CdDriveWatcherTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void watchLoopReportsEjectsButNotIgnoredNames() throws Exception {
		// Built without any CD drive (always so on Linux), then started and stopped.
		CdDriveWatcher watcher = new CdDriveWatcher();
		watcher.start();
		watcher.stop();
		// stop() set this flag; clearing it lets the WatchLoopThread started below keep looping.
		watcher.stopped = false;
		final LinkedBlockingQueue<Path> ejected = new LinkedBlockingQueue<Path>();
		CdListener listener = new CdListener() {
			public void cdInjected(Path path, String cdLabel) {
			}
			public void cdEjected(Path path) {
				ejected.add(path);
			}
			public void cdChanged(Path drivePath, String oldCdLabel, String newCdLabel) {
			}
		};
		watcher.addListener(listener);
		watcher.addIgnoredName("Ignored");
		File ignored = tmp.newFolder("Ignored.app");
		File disc = tmp.newFolder("Disc");
		// The watched folder stands in for /Volumes; a deleted entry is an ejected disc.
		Path root = tmp.getRoot().toPath();
		// The loop reads events from the watcher's own WatchService and finds the folder of each
		// key in watchKeyPaths, so both must be filled.
		watcher.watchKeyPaths.put(root.register(watcher.watchService, StandardWatchEventKinds.ENTRY_DELETE), root);
		new WatchLoopThread(watcher).start();
		ignored.delete();
		disc.delete();
		assertEquals(root, ejected.poll(5, TimeUnit.SECONDS));
		// A second report within half a second would mean the "Ignored.app" deletion was reported
		// despite addIgnoredName.
		assertNull(ejected.poll(500, TimeUnit.MILLISECONDS));
		assertTrue(watcher.removeListener(listener));
		watcher.stopped = true;
		// With the flag set, one more folder created and deleted wakes the loop so it sees the
		// flag and ends.
		tmp.newFolder("wake").delete();
	}
}
