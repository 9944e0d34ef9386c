/*
 * Holds three integer AGC parameters and converts them to and from a comma-separated line; XML
 * file storage is handed to XmlSettings.
 */
package com.solvato.model.broadcast;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import telnevan.ObjectFormatter;

public class AgcSetting
{
	private int maxGain;
	private int threshold;
	private int release;
	private static Logger logger = Logger.getLogger(AgcSetting.class.getName());

	/**
	 * These defaults are what parseCsv keeps for any field that fails to parse.
	 */
	public AgcSetting()
	{
		this.maxGain = 20;
		this.threshold = 100;
		this.release = 5000;
	}

	public AgcSetting(int maxGain, int threshold, int release)
	{
		this.maxGain = maxGain;
		this.threshold = threshold;
		this.release = release;
	}
	
	public int getMaxGain() {
		return maxGain;
	}
	public void setMaxGain(int maxGain) {
		this.maxGain = maxGain;
	}
	public int getThreshold() {
		return threshold;
	}
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	public int getRelease() {
		return release;
	}
	public void setRelease(int release) {
		this.release = release;
	}
	
	public static boolean save(File file, AgcSetting setting)
	{
		return XmlSettings.saveFile(file, setting);
	}

	/**
	 * Returns null when XmlSettings cannot read or parse the file.
	 */
	public static AgcSetting load(File file)
	{
		return XmlSettings.loadFile(file);
	}
	
	public String toString()
	{
		return ObjectFormatter.format(this);
	}
	
	public String toCsv()
	{
		// Fields are written as maxGain, threshold, release, e.g. 20,100,5000, the order parseCsv
		// reads.
		return getMaxGain() + "," + getThreshold() + "," + getRelease(); 
	}
	
	public static AgcSetting parseCsv(String line)
	{
		AgcSetting result = new AgcSetting();
		// The line needs at least three fields; only NumberFormatException is caught, so a shorter
		// line throws ArrayIndexOutOfBoundsException.
		String[] elements = line.split(",");
		if(elements == null)
		{
			return null;
		}
		
		try
		{
			// A field that fails to parse is logged and keeps its default: "30,x,4000" gives
			// maxGain 30, threshold 100 and release 4000.
			result.setMaxGain(Integer.valueOf(elements[0]));
		}
		catch(NumberFormatException nfEx)
		{
			logger.log(Level.INFO, "", nfEx);
		}
		
		try
		{
			result.setThreshold(Integer.valueOf(elements[1]));
		}
		catch(NumberFormatException nfEx)
		{
			logger.log(Level.INFO, "", nfEx);
		}
		
		try
		{
			result.setRelease(Integer.valueOf(elements[2]));
		}
		catch(NumberFormatException nfEx)
		{
			logger.log(Level.INFO, "", nfEx);
		}
		
		return result;
	}
}
