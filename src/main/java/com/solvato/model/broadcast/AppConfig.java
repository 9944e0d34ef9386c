/*
 * Reads the comma separated "features" entry of the /app.properties resource once, on the first
 * isFeatureEnabled call, into a set of numbers that every later call checks.
 */
package com.solvato.model.broadcast;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's shipped configuration, read once from /app.properties.
 */
public class AppConfig
{
	private static Logger logger = Logger.getLogger(AppConfig.class.getName());
	private static HashSet<Integer> enabledFeatures;

	/**
	 * True when the number is listed in the comma separated "features" entry.
	 */
	public static synchronized boolean isFeatureEnabled(int feature)
	{
		// A null set means not read yet, and synchronized keeps the read to one. A missing
		// resource or an IOException leaves the properties empty, so no feature is enabled.
		if(enabledFeatures == null)
		{
			enabledFeatures = new HashSet<Integer>();
			Properties properties = new Properties();
			try(InputStream in = AppConfig.class.getResourceAsStream("/app.properties"))
			{
				if(in != null)
				{
					properties.load(in);
				}
			}
			catch(IOException ex)
			{
				logger.log(Level.WARNING, "", ex);
			}
			for(String number : properties.getProperty("features", "").split(","))
			{
				// Blank pieces are skipped: "1, ,3" gives {1, 3}. Every other piece must be an
				// integer, or Integer.valueOf throws NumberFormatException.
				if(number.trim().length() > 0)
				{
					enabledFeatures.add(Integer.valueOf(number.trim()));
				}
			}
		}
		return enabledFeatures.contains(feature);
	}
}
