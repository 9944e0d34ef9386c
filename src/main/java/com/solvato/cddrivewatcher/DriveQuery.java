/*
 * Static helpers that pick the macOS or Windows drive query for the running system; on any other
 * system each one logs and returns false or an empty list.
 */
package com.solvato.cddrivewatcher;

import com.solvato.util.HC_OS;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

public class DriveQuery
{
	private static Logger logger = Logger.getLogger(DriveQuery.class.getName());

	public static boolean eject(File drive)
	{
		if(HC_OS.isMacOSX())
		{
			return JCDDriveQueryMac.ejectDisc(drive);
		}
		else if(HC_OS.isWindows())
		{
			return WindowsDriveQuery.ejectDisc(drive);
		}
		else
		{
			logger.info("Not yet implemented");
		}
		return false;
	}
	
	/**
	 * 
	 * @return an arraylist of files
	 */
	public static ArrayList listAllDrives()
	{
		// The list holds File roots, and CdDriveWatcher casts its elements to File.
		if(HC_OS.isMacOSX())
		{
			return JCDDriveQueryMac.listAllDrives();
		}
		else if(HC_OS.isWindows())
		{
			return WindowsDriveQuery.listAllDrives();
		}
		else
		{
			logger.info("Not yet implemented");
		}
		return new ArrayList(0);
	}
	
	public static ArrayList listReadableDrives()
	{
		if(HC_OS.isMacOSX())
		{
			// On macOS this returns every drive, with no readability filter.
			return JCDDriveQueryMac.listAllDrives();
		}
		else if(HC_OS.isWindows())
		{
			// On Windows only CD drives whose root is readable are kept.
			return WindowsDriveQuery.listDrives(true);
		}
		else
		{
			logger.info("Not yet implemented");
		}
		return new ArrayList(0);
	}
}
