/*
 * Watches for discs appearing and disappearing and reports them to CdListener instances. On macOS
 * the constructor registers /Volumes with a WatchService, and start() runs a WatchLoopThread that
 * turns create and delete events on read-only entries into callbacks. On Windows start() takes a
 * snapshot of the CD drives, and a Timer runs DrivePollTask each second to compare each drive's
 * readability with the flag kept in driveReadable. Both threads reach listeners through the
 * package-private fire methods. Callers construct the watcher, add listeners, call start() and
 * later stop(); on other systems start() and stop() only print a message.
 */
package com.solvato.cddrivewatcher;

import com.solvato.util.HC_OS;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CdDriveWatcher
{
	/**
	 * Stays null if the service cannot be created; the failure is only logged.
	 */
	WatchService watchService;
	/**
	 * Maps each WatchKey to the directory it was registered for, so the watch thread can resolve
	 * an event's relative name to a full path.
	 */
	HashMap watchKeyPaths = new HashMap();
	private HashMap pathKeys = new HashMap();
	private Thread watchThread;
	/**
	 * Set by stop() on macOS, which also interrupts the waiting loop, so the thread ends and
	 * closes the watch service.
	 */
	volatile boolean stopped = false;
	Logger logger = Logger.getLogger(getClass().getName());
	private HashMap drivePaths = new HashMap();
	/**
	 * Copied on each change, so the watch or timer thread may fire while listeners are added or
	 * removed.
	 */
	private List listeners;
	/**
	 * Filled by the watch thread when it starts, from DriveQuery.listAllDrives().
	 */
	ArrayList knownDrives;
	/**
	 * Keyed by drive root File; each value is the last readability the poll task saw, and start()
	 * resets it to false for every drive.
	 */
	HashMap driveReadable = new HashMap();
	ArrayList drives;
	
	static final int NONE = 0;
		
	// base names of watched entries that are ignored
	ArrayList ignoredNames = new ArrayList();
	
	public void addListener(CdListener listener)
	{
		getListeners().add(listener);
	}

	public boolean removeListener(CdListener listener)
	{
		return getListeners().remove(listener);
	}

	public List getListeners()
	{
		// Created on first use; the live list is returned, so adding to it directly also registers
		// a listener.
		if(listeners == null)
		{
			listeners = new CopyOnWriteArrayList();
		}
		
		return listeners;
	}
	
	public void addIgnoredName(String name)
	{
		// Null names are skipped, and the same name may be added more than once.
		if(ignoredNames != null && name != null)
		{
			ignoredNames.add(name);
		}
	}
	
	public void removeIgnoredName(String name)
	{
		if(ignoredNames != null && name != null)
		{
			// remove(Object) drops only the first match, so a name added twice needs two calls.
			if(ignoredNames.contains(name))
			{
				ignoredNames.remove(name);
			}
		}
	}
	
	private TimerTask pollTask; 
	private Timer timer;
	

	public CdDriveWatcher()
	{
		try
		{
			watchService = FileSystems.getDefault().newWatchService();
		}
		catch (IOException e1)
		{
			logger.log(Level.WARNING, "", e1);
		}
		String pathStr = null;
		if(HC_OS.isMacOSX())
		{
			pathStr = new File("/Volumes").getAbsolutePath();
		}
		else
		{
			ArrayList allDrives = DriveQuery.listAllDrives();
			pathStr = allDrives.isEmpty() ? null : ((File) allDrives.get(0)).getAbsolutePath();
		}
		System.out.println("pathStr = " + pathStr);
		if(HC_OS.isMacOSX())
		{
			watchPath(pathStr);
		}
		else
		{
			// The task and timer are only created here; nothing is scheduled until start().
			pollTask = new DrivePollTask(this);
			timer = new Timer();
		}
	}
	
	boolean isReadOnlyDrive(File drive)
	{
		if(drive != null && !drive.isFile())
		{
			if(!drive.canWrite())
			{
				return true;
			}
		}
		 
		return false;
	}
	

	

	public void start()
	{
		if(HC_OS.isMacOSX())
		{
			startMacWatch();
		}
		else if(HC_OS.isWindows())
		{
			// The drive list is taken once, so drives that appear later are not polled.
			drives = DriveQuery.listAllDrives();
			driveReadable = new HashMap(drives.size());
			for(File drive : (ArrayList<File>) drives)
			{
				// Because every flag starts at false, the first poll fires cdInjected for each
				// drive that already holds a readable disc.
				driveReadable.put(drive, false);
			}
			// The first poll runs at once, then every 1000 ms; a TimerTask can be scheduled only
			// once, so a second start() on Windows throws IllegalStateException.
			timer.scheduleAtFixedRate(pollTask, 0, 1000);
		} 
		else
		{
			System.out.println("start: not yet implemented");
		}
	}
	
	public void stop()
	{
		if(HC_OS.isMacOSX())
		{
			stopped = true;
			if(watchThread != null)
			{
				watchThread.interrupt();
			}
		}
		else if(HC_OS.isWindows())
		{
			// A cancelled Timer accepts no new tasks, so the watcher cannot be started again on
			// Windows.
			timer.cancel();
		}
		else
		{
			System.out.println("stop: not yet implemented");
		}
	}

	private void watchPath(String pathStr)
	{
		Path path = Paths.get(pathStr);
		System.out.println("path = " + path);
		
		try
		{
			// Modify events are registered too, but the watch thread acts only on create and
			// delete.
			WatchKey key = path.register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
			watchKeyPaths.put(key, path);
			pathKeys.put(path, key);
		}
		catch (IOException e1)
		{
			logger.log(Level.WARNING, "", e1);
		}
	}
	
	private void startMacWatch()
	{
		watchThread = new WatchLoopThread(this);
		watchThread.start();
	}
	
	final void fireInjected(Path path, String cdLabel)
	{
		ListIterator li = getListeners().listIterator();
		while(li.hasNext())
		{
			((CdListener)li.next()).cdInjected(path, cdLabel);
		}
		
	}
	
	final void fireEjected(Path path, String cdLabel)
	{
		// cdEjected takes only a path, so the label is not passed on.
		ListIterator li = getListeners().listIterator();
		while(li.hasNext())
		{
			((CdListener)li.next()).cdEjected(path);
		}			
	}

	private void fireChanged(Path drivePath, String cdLabel)
	{
		// The old label is not tracked, so "?" is passed in its place.
		ListIterator li = getListeners().listIterator();
		while(li.hasNext())
		{
			((CdListener)li.next()).cdChanged(drivePath, "?", cdLabel);
		}			
	}
	
	public static void main(String[] args)
	{
	}
}
