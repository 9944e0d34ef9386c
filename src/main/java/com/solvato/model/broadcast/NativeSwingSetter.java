package com.solvato.model.broadcast;

/**
 * Callback the native converter calls with the progress of a conversion in percent.
 */
public abstract class NativeSwingSetter
{
	public abstract void setValue(int percentage);
}
