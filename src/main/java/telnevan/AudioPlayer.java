package telnevan;

import com.solvato.util.NativeBuffers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Observable;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.PlayerData;

/**
 * Base class for all music player classes
 */
public abstract class AudioPlayer extends Observable {
  public static boolean debug = false;
  /**
   * Primary place to log information.
   */
  protected static Logger logger = Logger.getLogger(AudioPlayer.class.getName());
  protected boolean playing = false;
  protected int volume = 100;
  protected boolean paused = false;
  protected boolean repeat = false;
  protected boolean shuffle = false;
  protected long startPosition = 0;
  protected long endPosition = 0;



  /**
   * True when the subclass reports a source path; a null path means no source is loaded.
   */
  public boolean hasSource() {
    return getSourcePath() != null;
  }

  public static String toDisplayName(String filename) {
    return  "";
  }

  /**
   * Display text to use whenever a value is unknown
   */
  public static String unknownValue() {
    return "?";
  }

  /**
   * Builds a new set on every call, so callers may modify it freely. TreeSet iterates in natural
   * order, giving "mp3" then "wav".
   */
  public static AbstractSet getSupportedExtensions() {
    AbstractSet ret = new TreeSet();
    ret.add("mp3");
    ret.add("wav");
    return ret;
  }

  /**
   * Default ctor
   */
  protected AudioPlayer() {
  }

  /**
   * All audio players have this method to create a media source.
   *
   * @param name Location of the media source, could be a file, a cd, a stream connection
   *             or something else.
   */
  public abstract MediaSource createSource(String name);

  /**
   * Returns the group names found in the bracketed prefixes of the lines
   *
   * @return Group names (unique)
   */
  public String[] getGroupNames() {
    ArrayList<String> groupNames = new ArrayList<String>();
    // The whole line must match, so only lines that begin with '[' count. The greedy group runs to
    // the last ']' on the line: "[Rock] Song" yields "Rock", but "[a] x [b] y" yields "a] x [b".
    Pattern groupPattern = Pattern.compile("\\[(.*)\\].*");
    for (String line : getLines()) {
      Matcher groupMatcher = groupPattern.matcher(line);
      if (groupMatcher.matches()) {
        String group = groupMatcher.group(1);
        // Duplicates are dropped and first-seen order is kept. contains() is a linear scan, so the
        // cost grows with the square of the number of groups.
        if (!groupNames.contains(group))
          groupNames.add(group);
      }
    }
    // Returns an empty array, not null, when no line has a bracketed prefix.
    return groupNames.toArray(new String[]{});
  }


  public boolean isPlaying() {
    return playing;
  }

  public void setVolume(int value) {
    volume = value;
    // Integer arithmetic that truncates: 127 gives 10000, 64 gives 5039 (640000 / 127). Values
    // above 214748 overflow int before the division.
    setGain(value * 10000 / 127);
  }

  public String toString() {
    // Shows the raw int from getState(), not a name.
    return "Player " + getState();
  }

  ////////////////////////// Abstraction methods /////////////////////////////

  public abstract void stop();

  public abstract void setMuted(boolean value);

  public abstract void setLooped(boolean value);

  public abstract void seekTo(int position);

  public abstract void pause();

  public abstract double getPosition();

  public abstract long getDuration();


  public abstract File getFile();

  public abstract String getSourcePath();

  public abstract long getLength();

  public abstract IntBuffer getSpectrumBuffer();

  public abstract int getChannelCount();

  /**
   * Sampling rate
   */
  public abstract int getSampleRate();

  public abstract double getPeakLevel();


  /**
   * Abstract method to be implemented by child classes to obtain state information
   * from a media player
   */
  public abstract int getState();

  public abstract float getProgress();

  public abstract String[] getLines();

  public abstract long getStartTime();

  public abstract long getEndTime();

  public abstract String getTitle();

  public abstract void play();

  public abstract boolean isReady();

  public abstract boolean isBusy();

  public abstract boolean isSeekable();

  public abstract boolean isStreaming();

  public abstract void setShuffle(boolean value);

  public abstract void setNormalized(boolean normalized);

  public abstract void setEchoEnabled(boolean enabled);

  public abstract long getFileLength(File file);

  public abstract long getCddbLength(String cddbInfo);

  public abstract void setSolo(boolean enabled);

  public abstract void setReversed(boolean enabled);

  public abstract void rewind();

  public abstract void setCrossfade(boolean enabled);

  public abstract void setSpeed(final double value);

  public abstract void setRate(final double value);

  public abstract void setDepth(final double value);

  public abstract void setWidth(final double value);

  public abstract void setOffset(final double value);

  public abstract long getVolumeLevel();

  public abstract boolean applyFilter(boolean enabled);

  public abstract void fadeOut();

  public abstract void setEqualizer(boolean enabled, float gain1, float gain2, float gain3, float gain4, float gain5, float gain6);

  public abstract void fadeIn();

  public abstract void seekToMillis(long newPos);

  public abstract boolean isEnded();

  public abstract void reset();

  public abstract void setPan3d(boolean enabled, double value1, double value2, double value3);

  public abstract void setChannels(int channels);

  public abstract void setBitDepth(int value);

  public abstract void setSampleRate(int value);

  public abstract void setTempo(int value);

  public boolean hasLength() {
    // The meaning comes entirely from the subclass's isWithin, with 0 as the lower bound and
    // getLength() as the upper.
    return isWithin(0, getLength());
  }

  public abstract boolean setFlagPair(boolean value, boolean value2);

  public abstract boolean isWithin(long min, long max);

  public abstract void setPitch(int level);

  public abstract void setBass(int level);

  public abstract void setTreble(int level);

  public abstract void setMidrange(int level);

  public abstract void setGain(int level);

  public abstract void setLevel(double value);

  public abstract void setMonoOutput(boolean enabled);

  public abstract void setSpeedRatio(float value);

  public abstract void setBalanceLevel(int level);

  public abstract void setEndTime(long newValue);

  public abstract boolean enableSpatial(boolean value);

  public abstract boolean fadeInAt(long time, double level);

  public abstract boolean fadeOutAt(long time, double level);

  public abstract boolean setCrossfadeAt(long time, double level);

  public abstract boolean setLoopAt(long time, double level);

  public abstract double getBalance();

  public abstract boolean isInRange(double value);

  /**
   * Stereo is interleaved, so length frames take length * 2 shorts: even indexes are left, odd
   * indexes are right.
   */
  protected ShortBuffer createSineBuffer(long position, int length, int max) {
    ShortBuffer buffer = NativeBuffers.createShortBuffer(length * 2);    // is double because of two channels
    double sample;
    short val;
    int count = 0;                           // set the count to zero
    for (int i = 0; i < buffer.capacity(); i += 2) {
      // Only the first 360 frames get a value, one degree per frame, which is one full cycle. The
      // shown loop does not write any later frame.
      if (count < 360) {
          // Scales sin(degrees) to the 16-bit range, so 90 degrees gives 32767. The cast truncates
          // toward zero; for example, 30 degrees gives about 16383.
          sample = Math.sin(Math.toRadians(count)) * Short.MAX_VALUE;
          count++; // increment the counter
        val = (short) (sample);
        buffer.put(i, val); // put the new sine value in the buffer in the left speaker
        buffer.put(i + 1, val); // put the new sine value in the buffer in the right speaker
      }
    }
    return buffer;
  }

  protected ShortBuffer createNoiseBuffer(long position, int length, int max) {
    ShortBuffer buffer = NativeBuffers.createShortBuffer(length * 2);    // is double because of two channels
    // fill the buffer with noise in both speakers
    short val;
    for (int i = 0; i < buffer.capacity(); i += 2) {
      // random*1000 lies in [0, 1000). Taking it modulo max and then halving gives a non-negative
      // sample below min(max, 1000) / 2. For example, with max 200, 734.2 becomes 134 and then 67.
      // A max of 0 makes the double modulo NaN, and (int) NaN is 0, so the result is silence, not
      // an exception.
      val = (short) ((int) ((Math.random() * 1000) % (max)) / 2);
      buffer.put(i, val); // put the new noise value in the buffer in the left speaker
      buffer.put(i + 1, val); // put the new noise value in the buffer in the right speaker
    }
    return buffer;
  }

  protected ShortBuffer createNoiseLeftBuffer(long position, int length, int max) {
    ShortBuffer buffer = NativeBuffers.createShortBuffer(length * 2);    // is double because of two channels
    short val;
    for (int i = 0; i < buffer.capacity(); i += 2) {
      val = (short) ((int) ((Math.random() * 1000) % (max)) / 2);
      buffer.put(i, val); // put the new noise value in the buffer in the left speaker
      // The right channel is written as 0 on every frame, so noise appears on the left only.
      val = 0;
      buffer.put(i + 1, val); // put silence in the buffer in the right speaker
    }
    return buffer;
  }

  public abstract void release();

  /**
   * Notify that something is not implemented, for use temporarily until it can be implemented
   */
  public static long notImplemented(String msg) {
    // msg is ignored. Every call logs the same text and returns 0.
    logger.info("Not yet implemented.");
    return 0;
  }

  public static Vector getAudioDevices() {
    return FileUtils2.getAudioDevices();
  }

  public long getStartPosition() {
    return startPosition;
  }

  /**
   * Delegates to the subclass's isWithin, with bufferPos as the lower bound and endPosition as the
   * upper.
   */
  public boolean isOutsideEnd(long bufferPos) {
    return isWithin(bufferPos, endPosition);
  }

  public long getEndPosition() {
    return endPosition;
  }

  /**
   * Delegates to the subclass's isWithin, with startPosition as the lower bound and bufferPos as
   * the upper.
   */
  public boolean isAfterStart(long bufferPos) {
    return isWithin(startPosition, bufferPos);
  }

  public abstract void setLeftGain(int channelVolume);

  public abstract void setRightGain(int channelVolume);

  public abstract void setFilterOrder(int filterOrder);

  public abstract void setBufferSize(int bufferSize);

  public abstract void setOutputChannels(boolean disableOthers, int channels);

  public abstract void setInputChannels(boolean disableOthers, int channels);

  public abstract void setMixMode(boolean disableOthers, int i);

  public abstract void setGainRatio(float value);

  public abstract void setFrequency(double value);

  public abstract double getTempo();

  public abstract long getRemainingTime(boolean seconds);

  public abstract long getElapsedTime(boolean seconds);

  public abstract long getFrameAt(int channel);

  public abstract long getSampleAt(int channel);

  public abstract long getBitDepth();

  public abstract boolean isLooping();

  public abstract boolean isMuted();

  public abstract PlayerData getPlayerData();

  public abstract long readBuffer(int channel, ByteBuffer buffer);

  public abstract void flush();

  public abstract void close();

  public abstract boolean matchesSource(String filePath, int lastModified, int fileLength);

  public abstract boolean isConverting();

  public abstract boolean isCancelled();
}
