package com.solvato.cddrivewatcher;

import com.sun.jna.platform.win32.Kernel32Util;
import com.sun.jna.platform.win32.WinBase;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.io.FileUtils;

public class WindowsDriveQuery
{
	private static Logger logger = Logger.getLogger(WindowsDriveQuery.class.getName());

	/**
	 * Copies the bundled ejectcd.exe to a temp file, runs it with the drive path and deletes it.
	 * Returns false if the resource is missing or any step throws.
	 */
	public static boolean ejectDisc(File drive)
	{
		URL ejectExe = WindowsDriveQuery.class.getResource("ejectcd.exe");
		if (ejectExe == null)
		{
			return false;
		}

		File tempExe;
		try
		{
			// The resource may sit inside a jar, so it is extracted to a real file before it can
			// be executed.
			tempExe = File.createTempFile("ejectcd-", ".exe");
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
			return false;
		}

		try
		{
			FileUtils.copyURLToFile(ejectExe, tempExe);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			tempExe.delete();
			return false;
		}
		if (tempExe == null)
		{
			return false;
		}
		
		String drivePath = drive.getAbsolutePath();

		CommandLine cl = new CommandLine(tempExe.getAbsolutePath());
		cl.addArgument(drivePath);
		DefaultExecutor de = new DefaultExecutor();

		try {
			
			// DefaultExecutor throws ExecuteException, an IOException, on a non-zero exit, so true
			// means the tool exited with 0.
			de.execute(cl);
			return true;
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			tempExe.delete();
		}
		
		return false;
	}
	
	public static ArrayList listAllDrives()
	{
		return listDrives(false);
	}
	
	/**
	 * Keeps only CD drives. With onlyCds set it additionally requires the drive root to be
	 * readable.
	 */
	public static ArrayList listDrives(boolean onlyCds)
	{
		String[] drives = Kernel32Util.getLogicalDriveStrings();
		ArrayList result = new ArrayList();
		for (String drive : drives)
		{
			int driveType = Kernel32Util.getDriveType(drive);
			if (driveType == WinBase.DRIVE_CDROM)
			{
				File file = new File(drive);
				if(onlyCds)
				{
					if(file.canRead())
					{
						result.add(file);
					}
				}
				else
				{
					result.add(file);
				}
			}
		}
		return result;
	}
}
