// Stand-in for the disc database client library of the program (here a local folder of xmcd
// records laid out as the public dumps): the error its calls raise.
package com.zeddware.jfreedb;

public class FreedbException extends Exception
{
	public FreedbException(String message)
	{
		super(message);
	}

	public FreedbException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
