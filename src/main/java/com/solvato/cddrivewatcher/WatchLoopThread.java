/*
 * A background loop for macOS that blocks on the watcher's WatchService and turns each create or
 * delete event for a read-only entry into an inject or eject callback. It closes the service once
 * stop() has set the flag. It relies on the watcher's key-to-path map, its ignored names and
 * isReadOnlyDrive.
 */
package com.solvato.cddrivewatcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.util.logging.Level;

import org.apache.commons.io.FilenameUtils;

class WatchLoopThread extends Thread
{
	final CdDriveWatcher watcher;

	WatchLoopThread(CdDriveWatcher parent)
	{
		watcher = parent;
	}
	
	@Override
	public void run()
	{
		watcher.knownDrives = DriveQuery.listAllDrives();
		while(!watcher.stopped)
		{
			WatchKey key = null;
			try
			{
				key = watcher.watchService.take();
			}
			catch (InterruptedException e1)
			{
				watcher.logger.log(Level.WARNING, "", e1);
				// stop() interrupts the wait; no key was taken, so the loop checks the flag again.
				continue;
			}
			
			for (WatchEvent<?> event : key.pollEvents())
			{
				String fileName = event.context().toString();
				// Matching uses the base name, so an ignored name also hides that name with any
				// extension.
				if(watcher.ignoredNames.contains(FilenameUtils.getBaseName(fileName)))
				{
					continue;
				}

				Path path = (Path)watcher.watchKeyPaths.get(key);

				// entry the event refers to
				File drive = new File(path.toFile(), event.context().toString());
				if(watcher.knownDrives.contains(drive))
				{
					System.out.println("nu ne CD! (ausm Array)");
				}

				// only read-only directories are treated as CDs
				if(path != null && watcher.isReadOnlyDrive(drive))
				{
					if (event.kind() == StandardWatchEventKinds.ENTRY_CREATE)
					{
						// Inject passes the entry's own path, while eject below passes the watched
						// directory; modify events fire nothing.
						watcher.fireInjected(new File(path.toFile(), drive.getName()).toPath(), drive.getName());
					}
					else if (event.kind() == StandardWatchEventKinds.ENTRY_DELETE)
					{
						watcher.fireEjected(path, drive.getName());
					}
				}
				else
				{
					System.out.println("keine CD: " + drive);
				}
			}
			// Without a reset the key stops delivering further events.
			key.reset();
		}//while
		try
		{
			watcher.watchService.close();
		}
		catch (IOException e)
		{
			watcher.logger.log(Level.WARNING, "", e);
		}
	}
}
