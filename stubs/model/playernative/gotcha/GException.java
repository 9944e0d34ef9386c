// Stand-in for the native player library of the program (here a folder of WAV files stands for a
// CD drive): the error its CD drive calls raise.
package model.playernative.gotcha;

public class GException extends Exception
{
	public GException(String message)
	{
		super(message);
	}
}
