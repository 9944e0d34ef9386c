/*
 * Sample rates offered to the native engine; each id is the rate itself in Hz.
 */
package com.solvato.model.broadcast;

public enum SampleFrequency
{
	FREQUENCY_44100(44100), FREQUENCY_48000(48000);

	private int id;

	/**
	 * The frequency in Hz.
	 */
	public int getId()
	{
		return id;
	}

	private SampleFrequency(int id)
	{
		this.id = id;
	}
}
