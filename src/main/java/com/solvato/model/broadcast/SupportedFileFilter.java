/*
 * Implements both the Swing and the java.io FileFilter with one accept method, so the same object
 * can back a file chooser and File.listFiles.
 */
package com.solvato.model.broadcast;

import java.io.File;
import java.util.AbstractSet;

import javax.swing.filechooser.FileFilter;

import telnevan.AudioPlayer;
import telnevan.FileUtils2;

/**
 * <code>FileFilter</code> that accepts files with one of the supported
 * extensions and, optionally, readable visible directories.
 */
public class SupportedFileFilter extends FileFilter implements java.io.FileFilter
{
	/**
	 * Set from AudioPlayer.getSupportedExtensions(); addExtension and removeExtension modify this
	 * set directly.
	 */
	private AbstractSet extensions;
	private String description;
	private boolean includeDirectories; 
	/**
	 * Read when a filter is built, so changing it later leaves the descriptions of existing
	 * filters unchanged.
	 */
	private static String allFilesDescription = "All Supported Files";
	private static String allFilesLabel = "All Files  (*.*)";

	public static void setAllFilesDescription(String description)
	{
		allFilesDescription = description;
	}
	
	public static void setAllFilesLabel(String label)
	{
		// A suffix is appended, so "Every File" is stored as "Every File (*.*)".
		allFilesLabel = label + " (*.*)";
	}
	
	public SupportedFileFilter(boolean includeDirectories, boolean supportsM3u)
	{
		this.includeDirectories = includeDirectories;
		extensions = AudioPlayer.getSupportedExtensions();
		// When playlists are not wanted, the m3u entry is dropped before any file is tested.
		if(!supportsM3u)
			this.removeExtension("m3u");
		
		description = defaultDescription();
	}
	
	private String defaultDescription()
	{
		return allFilesDescription;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void addExtension(String extension)
	{
		extensions.add(extension);	
	}
	
	public void removeExtension(String extension)
	{
		extensions.remove(extension);
	}
	
	public boolean accept(File file)
	{
		if(file.isDirectory())
		{
			// Directories pass only when they are readable, not hidden, not dot-named and not
			// System Volume Information; with includeDirectories off every directory is rejected.
			if(includeDirectories)
				return file.canRead() 
						&&  !file.isHidden()
						&& !file.getName().startsWith(".")
						&& !file.getName().equals("System Volume Information");
			else
				return false;
		}
		else
		{
			// Files pass only by exact membership of their extension in the set; a file with no
			// extension is rejected.
			String extension = FileUtils2.getExtension(file);
			if (extension != null)
				return extensions.contains(extension);
		}
		
		return false;
	}
}
