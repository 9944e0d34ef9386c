package telnevan;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

/** Works on a common list of files for processing.  Used for examining multiple 
 * directories in parallel. 
 */
final class FileListingWorker implements Runnable {
	
	/**
	 * Shared by all workers; every hasNext and next pair must hold its lock so that two workers
	 * never take the same file.
	 */
	final Iterator iterator;

	final FileFilter filter;

	/**
	 * Shared output list, guarded by synchronizing on the list itself.
	 */
	final ArrayList results;

	/**
	 * Each worker counts down exactly once, after the shared iterator runs dry.
	 */
	final CountDownLatch doneLatch;

	FileListingWorker(final Iterator iterator, final FileFilter filter, final ArrayList results, final CountDownLatch doneLatch) {
		this.iterator = iterator;
		this.filter = filter;
		this.results = results;
		this.doneLatch = doneLatch;
	}

	public void run() {
		File[] newFiles = null;
		File currentFile = null;
		while (true) {
			// only the iterator is synchronized
			synchronized (iterator) {
				if (!iterator.hasNext()) {
					break;
				}
				currentFile = (File) iterator.next();
			}

			// do the file listing
			newFiles = null;
			// With no filter, every entry of the directory is collected.
			if (filter != null) {
				newFiles = currentFile.listFiles(filter);
			} else {
				newFiles = currentFile.listFiles();
			}

			// listFiles returns null for unreadable directories
			if (newFiles != null) {
				synchronized (results) {
					results.addAll(Arrays.asList(newFiles));
				}
			}
		}

		/// we're done - count down from the number of threads
		doneLatch.countDown();
	}
}
