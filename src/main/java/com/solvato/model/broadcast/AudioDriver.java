/*
 * Lists the audio driver choices, each with a numeric id and a display label, and picks which of
 * them the running system offers. Ids repeat across platforms, so id lookups search
 * availableDrivers() rather than all constants.
 */
package com.solvato.model.broadcast;

import com.solvato.util.HC_OS;

import telnevan.DriverSettings;

public enum AudioDriver
{
	AUTODETECT(0, "Auto Detect"), DIRECTX(1, "DirectX"), ASIO(2, "ASIO"), COREAUDIO(1, "Core Audio"), ALSA(2, "ALSA"), OSS(1, "OSS");

	private int id;
	private String label;
	/**
	 * Enum constants are single shared instances, so setEnabled changes this flag for every user
	 * in the JVM.
	 */
	private boolean enabled = true;

	public static AudioDriver[] allValues()
	{
		return values().clone();
	}

	public static AudioDriver fromName(String s)
	{
		// Throws IllegalArgumentException for a name that is not a constant.
		return Enum.valueOf(AudioDriver.class, s);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	private AudioDriver(int id, String label)
	{
		this.id = id;
		this.label = label;
	}

	private AudioDriver(int id, String label, boolean enabled)
	{
		this.id = id;
		this.label = label;
		this.enabled = enabled;
	}

	public String toString()
	{
		return this.label;
	}

	public int getId()
	{
		return id;
	}

	public String getLabel()
	{
		return label;
	}

	public static AudioDriver[] availableDrivers()
	{
		if (HC_OS.isWindows())
		{
			// Windows offers ASIO only when feature 18 is on and getAsioMode() returns 0.
			if(AppConfig.isFeatureEnabled(18))
				if(DriverSettings.getAsioMode() == 0)
					return new AudioDriver[] { AUTODETECT, DIRECTX, ASIO };
				else
					return new AudioDriver[] { AUTODETECT, DIRECTX };
				
			else
			{
				return new AudioDriver[] { DIRECTX };
			}
		}
		else if(HC_OS.isMacOSX())
		{
			if(AppConfig.isFeatureEnabled(18))
				return new AudioDriver[] { AUTODETECT, COREAUDIO };
			else
				return new AudioDriver[] { COREAUDIO };
		}
		else if (HC_OS.isLinux())
		{
			return new AudioDriver[]
			{ AUTODETECT, ALSA, OSS };
		}

		return new AudioDriver[] { AUTODETECT };
	}
	
	public static int indexForId(int soundDriver)
	{
		// Returns the position in the current platform's list, not the id: on Windows with feature
		// 18 on and ASIO mode 0, id 2 gives index 2; with the feature off the list holds only
		// DIRECTX, so id 2 is not found and 0 is returned.
		int index = 0;
		AudioDriver[] drivers = availableDrivers();
		for(AudioDriver driver : drivers)
		{
			if(driver.getId() == soundDriver)
			{
				return index;
			}
			index++;
		}
		
		// default first index
		return 0;
	}
	
	public static AudioDriver forId(int sdId)
	{
		AudioDriver[] drivers = availableDrivers();
		for(AudioDriver driver : drivers)
		{
			if(driver.getId() == sdId)
			{
				return driver;
			}
		}
		
		// Null when this platform does not offer the id, unlike indexForId, which falls back to 0.
		return null;
	}
}
