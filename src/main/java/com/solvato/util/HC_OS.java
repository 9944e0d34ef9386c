package com.solvato.util;

import java.util.Locale;

/**
 * Tells which operating system the program runs on, from the "os.name" system property.
 */
public class HC_OS
{
	private static String osName()
	{
		return System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
	}

	public static boolean isWindows()
	{
		return osName().startsWith("windows");
	}

	public static boolean isMacOSX()
	{
		return osName().startsWith("mac");
	}

	public static boolean isLinux()
	{
		return osName().startsWith("linux");
	}
}
