/*
 * A checked exception holding a numeric error code, which toString shows as Error-Code: followed
 * by the code.
 */
package com.solvato.model.broadcast;

public class ErrorCodeException extends Exception
{
	private long code = 0;
	
	public ErrorCodeException(long code)
	{
		super();
		this.code  = code;
	}
	
	public String toString()
	{
		return "Error-Code:" + code;
	}
}
