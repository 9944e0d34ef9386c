/*
 * Scratching quality levels, with ids 0 to 4 in declaration order and an English and a German
 * display label.
 */
package com.solvato.model.broadcast;

import java.util.Locale;

public enum ScratchingQuality
{
	SCRATCHING_QUALITY_LINEAR(0, "Low Quality - Low CPU Usage", "Niedrige Qualität"),
	SCRATCHING_QUALITY_LOW(1, "Default Quality", "Normale Qualität"),
	SCRATCHING_QUALITY_NORMAL(2, "High Quality - High CPU Usage", "Hohe Qualität - hohe Systemauslastung"),
	SCRATCHING_QUALITY_HIGH(3, "Higher Quality - Higher CPU Usage", "Höhere Qualität - höhere Systemauslastung"),
	SCRATCHING_QUALITY_HIGHEST(4, "Highest Quality - Highest CPU Usage", "Höhste Qualität - höchste Systemauslastung");

	private int id;
	private String label;
	private String germanLabel;

	public static ScratchingQuality[] allValues()
	{
		return values().clone();
	}

	public static ScratchingQuality fromName(String s)
	{
		return Enum.valueOf(ScratchingQuality.class, s);
	}

	public int getId()
	{
		return id;
	}

	/**
	 * Always the English label, whatever the locale.
	 */
	public String getLabel()
	{
		return label;
	}

	private ScratchingQuality(int id, String label, String germanLabel)
	{
		this.id = id;
		this.label = label;
		this.germanLabel = germanLabel;
	}

	/**
	 * The German label is used only when the default locale equals Locale.GERMAN, which is the
	 * language alone; a locale with a country, such as de_DE, is not equal and gets the English
	 * label.
	 */
	public String toString()
	{
		if(Locale.getDefault().equals(Locale.GERMAN))
		{
			return this.germanLabel;
		}
		else
		{
			return this.label;
		}
	}
}
