package com.solvato.cddrivewatcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;

/**
 * Drives on macOS: the volumes mounted under /Volumes. Runs on macOS only.
 */
public class JCDDriveQueryMac
{
	private static Logger logger = Logger.getLogger(JCDDriveQueryMac.class.getName());

	/**
	 * Runs "diskutil eject" on the volume. Returns true when it exits with 0.
	 */
	public static boolean ejectDisc(File drive)
	{
		CommandLine cl = new CommandLine("diskutil");
		cl.addArgument("eject");
		// passed as it is: volume names may hold spaces
		cl.addArgument(drive.getAbsolutePath(), false);
		DefaultExecutor de = new DefaultExecutor();

		try
		{
			de.execute(cl);
			return true;
		}
		catch (IOException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		return false;
	}

	/**
	 * The entries of /Volumes that are read-only directories, the rule CdDriveWatcher uses for a
	 * CD.
	 */
	public static ArrayList listAllDrives()
	{
		ArrayList result = new ArrayList();
		File[] volumes = new File("/Volumes").listFiles();
		if(volumes == null)
		{
			return result;
		}
		for (File volume : volumes)
		{
			if(volume.isDirectory() && !volume.canWrite())
			{
				result.add(volume);
			}
		}
		return result;
	}
}
