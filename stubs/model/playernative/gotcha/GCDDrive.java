// Stand-in for the native player library of the program (here a folder of WAV files stands for a
// CD drive): one CD drive.
package model.playernative.gotcha;

import java.io.File;

/**
 * A CD drive: a folder whose .wav files, in name order, are the tracks of the disc in it.
 */
public class GCDDrive
{
	private final File folder;

	GCDDrive(File folder)
	{
		this.folder = folder.getAbsoluteFile();
	}

	/**
	 * The folder's name. Throws when the folder has gone, as a drive that was removed does.
	 */
	public String getName() throws GException
	{
		checkPresent();
		return folder.getName();
	}

	/**
	 * The folder's absolute path.
	 */
	public String getPathName() throws GException
	{
		checkPresent();
		return folder.getPath();
	}

	private void checkPresent() throws GException
	{
		if(!folder.isDirectory())
		{
			throw new GException("CD drive not present: " + folder);
		}
	}
}
