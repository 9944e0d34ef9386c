// Stand-in for the native player library of the program (here a folder of WAV files stands for a
// CD drive): the system object that lists the CD drives.
package model.playernative.gotcha;

import java.io.File;

/**
 * Lists the CD drives: the folders named by the system property "ripper.cdDrives" (several
 * separated by File.pathSeparator; unset means no drives).
 */
public class GSystem
{
	public static final String DRIVES_PROPERTY = "ripper.cdDrives";

	public GCDDriveVector enumerateCDDrives() throws GException
	{
		GCDDriveVector vector = new GCDDriveVector();
		String setting = System.getProperty(DRIVES_PROPERTY, "");
		for (String path : setting.split(File.pathSeparator))
		{
			if(path.trim().isEmpty())
			{
				continue;
			}
			File folder = new File(path.trim());
			if(!folder.isDirectory())
			{
				throw new GException("CD drive folder not found: " + folder);
			}
			vector.add(new GCDDrive(folder));
		}
		return vector;
	}
}
