/*
 * A timer task that walks the watcher's drive list and fires inject or eject when a drive's
 * readability differs from the value last stored in driveReadable, storing the new value first.
 */
package com.solvato.cddrivewatcher;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.TimerTask;

import javax.swing.filechooser.FileSystemView;

class DrivePollTask  extends TimerTask
{
	final CdDriveWatcher watcher;
	
	DrivePollTask(CdDriveWatcher parent)
	{
		super();
		watcher = parent;
	}
	
	@Override
	public void run()
	{
		for(File drive : (ArrayList<File>) watcher.drives)
		{
			// Each polled drive needs an entry in driveReadable, which start() puts in; otherwise
			// unboxing the null throws.
			if(!(Boolean) watcher.driveReadable.get(drive) && drive.canRead())
			{
				watcher.driveReadable.put(drive, true);
				String label = FileSystemView.getFileSystemView().getSystemDisplayName(drive);
				// Separators are stripped, so a root such as D:\ becomes the path D:.
				Path path = Paths.get(drive.getAbsolutePath().replace("/", "").replace("\\", ""));
				watcher.fireInjected(path, label);
			}
			else if((Boolean) watcher.driveReadable.get(drive) && !drive.canRead())
			{
				watcher.driveReadable.put(drive, false);
				String label = FileSystemView.getFileSystemView().getSystemDisplayName(drive);
				Path path = Paths.get(drive.getAbsolutePath().replace("/", "").replace("\\", ""));
				watcher.fireEjected(path, label);					
			}
		}
	}
}
