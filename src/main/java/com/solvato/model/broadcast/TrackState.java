/*
 * Mutable state of one track, from its audio buffer and format to mute, solo, gain, tempo and
 * effects, read and written through plain accessors that do no checks.
 */
package com.solvato.model.broadcast;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class TrackState {
	/**
	 * Every field starts at false, 0 or null, so a new track is disabled and unpaused, with no
	 * buffer and a gain of 0.
	 */
	private boolean enabled;
	/**
	 * Kept by reference: the setter stores the caller's buffer and the getter returns that same
	 * buffer, so a position change made by one user is seen by all.
	 */
	private ByteBuffer audioBuffer;
	private boolean paused;
	private int sampleRate;
	private int channelCount;
	private boolean muted;
	private float gain;
	private boolean solo;
	/**
	 * Null until setEffects is called, and the getter returns the stored list itself, so callers
	 * must handle null.
	 */
	private ArrayList effects;
	private float tempo;

	public boolean isEnabled() 
	{
		return enabled;
	}

	public void setEnabled(boolean enabled) 
	{
		this.enabled = enabled;
	}

	public ByteBuffer getAudioBuffer() 
	{
		return audioBuffer;
	}

	public void setAudioBuffer(ByteBuffer audioBuffer) 
	{
		this.audioBuffer = audioBuffer;
	}

	public boolean isPaused()
	{
		return paused;
	}

	public void setPaused(boolean paused) 
	{
		this.paused = paused;
	}

	public int getSampleRate() 
	{
		return sampleRate;
	}

	public void setSampleRate(int sampleRate)
	{
		this.sampleRate = sampleRate;
	}

	public int getChannelCount()
	{
		return channelCount;
	}

	public void setChannelCount(int channelCount)
	{
		this.channelCount = channelCount;
	}

	public boolean isMuted() 
	{
		return muted;
	}

	public void setMuted(boolean muted)
	{
		this.muted = muted;
	}

	public float getGain() 
	{
		return gain;
	}

	public void setGain(float gain)
	{
		this.gain = gain;
	}

	public boolean isSolo() 
	{
		return solo;
	}

	public void setSolo(boolean solo) 
	{
		this.solo = solo;
	}

	public ArrayList getEffects() 
	{
		return effects;
	}

	public void setEffects(ArrayList effects)
	{
		this.effects = effects;
	}

	public float getTempo()
	{
		return tempo;
	}

	public void setTempo(float tempo)
	{
		this.tempo = tempo;
	}
}
