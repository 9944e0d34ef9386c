// Stand-in for the native player library of the program (here a folder of WAV files stands for a
// CD drive): the list of CD drives.
package model.playernative.gotcha;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GCDDriveVector implements Iterable<GCDDrive>
{
	private final List<GCDDrive> drives = new ArrayList<GCDDrive>();

	void add(GCDDrive drive)
	{
		drives.add(drive);
	}

	public int size()
	{
		return drives.size();
	}

	public GCDDrive get(int index)
	{
		return drives.get(index);
	}

	public Iterator<GCDDrive> iterator()
	{
		return drives.iterator();
	}

	/**
	 * The drive whose folder is the given path, or null.
	 */
	public GCDDrive getCDDriveByPath(String path)
	{
		File wanted = new File(path).getAbsoluteFile();
		for (GCDDrive drive : drives)
		{
			try
			{
				if(new File(drive.getPathName()).equals(wanted))
				{
					return drive;
				}
			}
			catch (GException e)
			{
				// a drive that has gone matches no path
			}
		}
		return null;
	}
}
