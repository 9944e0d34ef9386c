/*
 * Mutable playback settings for one channel, such as offsets, speed, volume, loop count, pitch and
 * balance, held behind plain getters and setters.
 */
package com.solvato.model.broadcast;

public class PlaybackState
{
	/**
	 * The four flags are distinct powers of two, so any mix can be OR-ed into one int and tested
	 * with a bitwise AND.
	 */
	public static int FLAG_1 = 1;
	public static int FLAG_2 = 2;
	public static int FLAG_4 = 4;
	public static int FLAG_8 = 8;
	
	private int startOffset;
	private int endOffset;
	private double speed;
	private float volume;
	private int loopCount;
	private float pitch;
	private float balance;
	
	private int channel;
	
	/**
	 * Only the channel is set here; every other field starts at zero until a setter is called, so
	 * speed and volume are 0 by default.
	 */
	public PlaybackState(int channel)
	{
		this.channel = channel;
	}
	
	public int getStartOffset() {
		return startOffset;
	}
	public void setStartOffset(int startOffset) {
		this.startOffset = startOffset;
	}
	public int getEndOffset() {
		return endOffset;
	}
	public void setEndOffset(int endOffset) {
		this.endOffset = endOffset;
	}
	public double getSpeed() {
		return speed;
	}
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	public float getVolume() {
		return volume;
	}
	public void setVolume(float volume) {
		this.volume = volume;
	}
	public int getLoopCount() {
		return loopCount;
	}
	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	public float getPitch()
	{
		return pitch;
	}

	public void setPitch(float pitch)
	{
		this.pitch = pitch;
	}

	public float getBalance()
	{
		return balance;
	}

	public void setBalance(float balance)
	{
		this.balance = balance;
	}

	public int getChannel()
	{
		return channel;
	}

	public void setChannel(int channel)
	{
		this.channel = channel;
	}
}
