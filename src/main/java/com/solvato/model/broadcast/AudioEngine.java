package com.solvato.model.broadcast;

import model.PlayerNative;

/**
 * The native audio engine: initAudioEngine sets it up once, an instance names one engine by its
 * number.
 */
public class AudioEngine
{
	private int engineId;

	public AudioEngine(int engineId)
	{
		this.engineId = engineId;
	}

	/**
	 * Passes the ids to the native player and hands back its return code.
	 */
	public static long initAudioEngine(AudioDriver driver, MixerQuality mixerQuality, TimestretchingQuality timestretchingQuality,
			SampleFrequency sampleFrequency, int device, int latency, int bufferCount)
	{
		return PlayerNative.InitAudioEngine(driver.getId(), mixerQuality.getId(), timestretchingQuality.getId(),
				sampleFrequency.getId(), device, latency, bufferCount);
	}
}
