/*
 * Holds one eagerly made AudioSystem whose getMixdownFormats parses /mixdownformats.xml through
 * XmlSettings into a MixdownFormatList once, then hands the same list to every caller.
 */
package com.solvato.model.broadcast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import telnevan.FileScanner;
import telnevan.MixdownFormatConfig;
import telnevan.MixdownFormatList;

/**
 * The audio system's shared settings: the mixdown formats shipped in /mixdownformats.xml.
 */
public class AudioSystem
{
	private static AudioSystem instance = new AudioSystem();
	private static Logger logger = Logger.getLogger(AudioSystem.class.getName());
	private ArrayList<MixdownFormatConfig> mixdownFormats;

	public static AudioSystem getInstance()
	{
		return instance;
	}

	/**
	 * Private, so the object from getInstance is the only one.
	 */
	private AudioSystem()
	{
	}

	/**
	 * Read once; an unreadable file gives an empty list.
	 */
	public synchronized ArrayList<MixdownFormatConfig> getMixdownFormats()
	{
		// The list is made before reading, so an IOException or a null or format-less
		// MixdownFormatList leaves it empty, and it is not read again.
		if(mixdownFormats == null)
		{
			mixdownFormats = new ArrayList<MixdownFormatConfig>();
			try(InputStream in = AudioSystem.class.getResourceAsStream("/mixdownformats.xml"))
			{
				MixdownFormatList list = (MixdownFormatList) XmlSettings.fromXml(FileScanner.readString(in));
				if(list != null && list.getFormats() != null)
				{
					mixdownFormats.addAll(Arrays.asList(list.getFormats()));
				}
			}
			catch(IOException ex)
			{
				logger.log(Level.WARNING, "", ex);
			}
		}
		return mixdownFormats;
	}
}
