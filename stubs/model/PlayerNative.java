// Stand-in for the native player library of the program. Here a folder of WAV files stands for a
// CD drive (see GSystem): its .wav files in name order are the tracks of the disc in it.
package model;

import com.solvato.model.broadcast.NativeSwingSetter;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import model.playernative.gotcha.GCDDrive;
import model.playernative.gotcha.GException;
import model.playernative.gotcha.GSystem;

public class PlayerNative
{
	/** ConvertFile's codes other than 1 (success). */
	public static final long ERROR = 0;
	public static final long CANCELLED = -1;

	private static final int FORMAT_WAV = 0;
	private static final int FORMAT_MP3 = 1;
	/** CD frames a second, and the lead-in before the first track. */
	private static final int FRAMES_PER_SECOND = 75;
	private static final int LEAD_IN = 150;

	private static Logger logger = Logger.getLogger(PlayerNative.class.getName());
	private static final GSystem SYSTEM = new GSystem();

	public static GSystem GetGotchaSystemInstance()
	{
		return SYSTEM;
	}

	/**
	 * Checks the engine settings: returns 1, or 0 when the frequency, latency or buffer count is
	 * not positive.
	 */
	public static long InitAudioEngine(int driverId, int mixerQualityId, int timestretchingQualityId, int sampleFrequency,
			int device, int latency, int bufferCount)
	{
		if(sampleFrequency <= 0 || latency <= 0 || bufferCount <= 0)
		{
			return 0;
		}
		return 1;
	}

	/**
	 * Writes the track count, the CDDB disc id and the CDDB query string (both zero-terminated)
	 * of the disc in the named drive. Returns 1, or 0 when there is no such drive or no track.
	 */
	public static long GetCDInfo(byte[] driveName, IntBuffer trackCount, int trackCountSize, ByteBuffer discId, int discIdSize,
			ByteBuffer query, int querySize)
	{
		File[] tracks = trackFiles(new String(driveName));
		if(tracks == null || tracks.length == 0)
		{
			return 0;
		}
		int[] offsets;
		try
		{
			offsets = frameOffsets(tracks);
		}
		catch (IOException | UnsupportedAudioFileException e)
		{
			logger.log(Level.WARNING, "", e);
			return 0;
		}
		String id = discId(offsets);
		StringBuilder queryStr = new StringBuilder(id).append(' ').append(tracks.length);
		for (int i = 0; i < tracks.length; i++)
		{
			queryStr.append(' ').append(offsets[i]);
		}
		queryStr.append(' ').append(offsets[tracks.length] / FRAMES_PER_SECOND);
		trackCount.put(0, tracks.length);
		putString(discId, id);
		putString(query, queryStr.toString());
		return 1;
	}

	/**
	 * Reads track N of a "cd://drive/discid/N" source and writes it to target as WAV (format 0)
	 * or MP3 (format 1, at bitRate kbit/s), reporting the percentage to setter. Stops, deletes
	 * the target and returns CANCELLED when cancel holds 1; returns 1 on success, ERROR when the
	 * track is not on the disc in the drive or cannot be read or written.
	 */
	public static long ConvertFile(String source, String target, NativeSwingSetter setter, IntBuffer cancel, int formatId, int bitRate)
	{
		String path = source.startsWith("cd://") ? source.substring(5) : "";
		int trackSlash = path.lastIndexOf('/');
		int discSlash = trackSlash < 1 ? -1 : path.lastIndexOf('/', trackSlash - 1);
		if(discSlash < 0 || (formatId != FORMAT_WAV && formatId != FORMAT_MP3))
		{
			logger.warning("Cannot convert " + source + " to format " + formatId);
			return ERROR;
		}
		File targetFile = new File(target);
		try
		{
			File[] tracks = trackFiles(path.substring(0, discSlash));
			int track = Integer.parseInt(path.substring(trackSlash + 1));
			if(tracks == null || track < 1 || track > tracks.length
					|| !discId(frameOffsets(tracks)).equals(path.substring(discSlash + 1, trackSlash)))
			{
				logger.warning("No such track on the disc in the drive: " + source);
				return ERROR;
			}
			AudioInputStream in = AudioSystem.getAudioInputStream(tracks[track - 1]);
			try
			{
				InputStream progress = new ProgressStream(in, in.getFrameLength() * in.getFormat().getFrameSize(), setter, cancel);
				AudioInputStream pcm = new AudioInputStream(progress, in.getFormat(), in.getFrameLength());
				if(formatId == FORMAT_WAV)
				{
					AudioSystem.write(pcm, AudioFileFormat.Type.WAVE, targetFile);
				}
				else
				{
					encodeMp3(pcm, bitRate, targetFile);
				}
			}
			finally
			{
				in.close();
			}
			return 1;
		}
		catch (InterruptedIOException e)
		{
			targetFile.delete();
			return CANCELLED;
		}
		catch (IOException | UnsupportedAudioFileException | NumberFormatException e)
		{
			logger.log(Level.WARNING, "Failed converting " + source, e);
			targetFile.delete();
			return ERROR;
		}
	}

	private static void encodeMp3(AudioInputStream pcm, int bitRate, File target) throws IOException
	{
		LameEncoder encoder = new LameEncoder(pcm.getFormat(), bitRate, LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
		byte[] input = new byte[encoder.getPCMBufferSize()];
		byte[] output = new byte[encoder.getMP3BufferSize()];
		OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
		try
		{
			int count;
			while((count = pcm.readNBytes(input, 0, input.length)) > 0)
			{
				out.write(output, 0, encoder.encodeBuffer(input, 0, count, output));
			}
			out.write(output, 0, encoder.encodeFinish(output));
		}
		finally
		{
			encoder.close();
			out.close();
		}
	}

	/**
	 * The .wav files of the named drive in name order; null when there is no such drive.
	 */
	private static File[] trackFiles(String driveName)
	{
		try
		{
			for (GCDDrive drive : SYSTEM.enumerateCDDrives())
			{
				if(drive.getName().equals(driveName))
				{
					File[] files = new File(drive.getPathName()).listFiles(new FileFilter()
					{
						public boolean accept(File file)
						{
							return file.isFile() && file.getName().toLowerCase().endsWith(".wav");
						}
					});
					if(files != null)
					{
						Arrays.sort(files);
					}
					return files;
				}
			}
		}
		catch (GException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		return null;
	}

	/**
	 * The start of each track in CD frames, after the lead-in, and last the lead-out.
	 */
	private static int[] frameOffsets(File[] tracks) throws IOException, UnsupportedAudioFileException
	{
		int[] offsets = new int[tracks.length + 1];
		offsets[0] = LEAD_IN;
		for (int i = 0; i < tracks.length; i++)
		{
			AudioFileFormat format = AudioSystem.getAudioFileFormat(tracks[i]);
			long frames = format.getFrameLength() * FRAMES_PER_SECOND / (long) format.getFormat().getSampleRate();
			offsets[i + 1] = offsets[i] + (int) frames;
		}
		return offsets;
	}

	/**
	 * The CDDB disc id: digit sums of the track start seconds, the disc's seconds and the track
	 * count.
	 */
	private static String discId(int[] offsets)
	{
		int tracks = offsets.length - 1;
		int n = 0;
		for (int i = 0; i < tracks; i++)
		{
			for (int seconds = offsets[i] / FRAMES_PER_SECOND; seconds > 0; seconds /= 10)
			{
				n += seconds % 10;
			}
		}
		int t = offsets[tracks] / FRAMES_PER_SECOND - offsets[0] / FRAMES_PER_SECOND;
		return String.format("%08x", ((n % 0xff) << 24) | (t << 8) | tracks);
	}

	private static void putString(ByteBuffer buffer, String value)
	{
		byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
		int length = Math.min(bytes.length, buffer.capacity() - 1);
		for (int i = 0; i < length; i++)
		{
			buffer.put(i, bytes[i]);
		}
		buffer.put(length, (byte) 0);
	}

	/**
	 * Reports the share of the track read so far, and stops the reading when the cancel buffer
	 * holds 1.
	 */
	private static class ProgressStream extends FilterInputStream
	{
		private final long total;
		private final NativeSwingSetter setter;
		private final IntBuffer cancel;
		private long done;
		private int percent = -1;

		ProgressStream(InputStream in, long total, NativeSwingSetter setter, IntBuffer cancel)
		{
			super(in);
			this.total = total;
			this.setter = setter;
			this.cancel = cancel;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException
		{
			if(cancel.get(0) == 1)
			{
				throw new InterruptedIOException("Conversion cancelled");
			}
			int count = super.read(b, off, len);
			if(count > 0)
			{
				done += count;
			}
			int now = count < 0 || total <= 0 ? 100 : (int) (done * 100 / total);
			if(now != percent)
			{
				percent = now;
				setter.setValue(now);
			}
			return count;
		}
	}
}
