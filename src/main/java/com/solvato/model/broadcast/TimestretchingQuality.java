/*
 * Time-stretching quality choices, with ids 0 to 2 in declaration order, English and German
 * labels, and lookup by name.
 */
package com.solvato.model.broadcast;

import java.util.Locale;

public enum TimestretchingQuality
{
	TIMESTRETCHING_QUALITY_CRISP_BEATS(0, "Crisp Beats", "knackige Beats"),
	TIMESTRETCHING_QUALITY_COMPROMISE(1, "Compromise", "Kompromiss"),
	TIMESTRETCHING_QUALITY_CLEAR_SOUND(2, "Clear Sound", "klarer Sound");
	
	private int id;
	private String label;
	private String germanLabel;

	public static TimestretchingQuality[] allValues()
	{
		return values().clone();
	}

	public static TimestretchingQuality fromName(String s)
	{
		return Enum.valueOf(TimestretchingQuality.class, s);
	}

	public int getId()
	{
		return id;
	}

	public String getLabel()
	{
		return label;
	}

	private TimestretchingQuality(int id, String label, String germanLabel)
	{
		this.id = id;
		this.label = label;
		this.germanLabel = germanLabel;
	}

	public String toString()
	{
		// The locale must match exactly: Locale.GERMAN has no country, so de_DE does not match and
		// gets the English label.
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
