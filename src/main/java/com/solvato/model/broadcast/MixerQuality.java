/*
 * Mixer quality levels; getId is the number passed to the native engine.
 */
package com.solvato.model.broadcast;

public enum MixerQuality
{
	MIXER_QUALITY_LOW(0), MIXER_QUALITY_NORMAL(1), MIXER_QUALITY_HIGH(2);

	private int id;

	public int getId()
	{
		return id;
	}

	private MixerQuality(int id)
	{
		this.id = id;
	}
}
