package telnevan;

import com.solvato.model.broadcast.AudioDriver;
import com.solvato.model.broadcast.AudioEngine;
import com.solvato.model.broadcast.MixerQuality;
import com.solvato.model.broadcast.SampleFrequency;
import com.solvato.model.broadcast.TimestretchingQuality;
import com.solvato.telnevan.CDTrackList;
import com.solvato.telnevan.TrackListItem;
import com.solvato.util.NativeBuffers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import model.PlayerNative;

public class NativeAudioEngine {
  /**
   * Eager singleton created when the class loads. The constructor is private, so this is the only
   * instance.
   */
  private static NativeAudioEngine INSTANCE = new NativeAudioEngine();
  private Logger logger = Logger.getLogger(getClass().getName());

  public static NativeAudioEngine getInstance() {
    return INSTANCE;
  }

  private NativeAudioEngine() {
  }

  public AudioEngine getEngine() {
    return engine;
  }

  /**
   * Null until initAudioEngine() has run.
   */
  private AudioEngine engine;

  public void initAudioEngine() {
    // The return code is only printed; the engine object is created whatever the code is.
    long ret = AudioEngine.initAudioEngine(AudioDriver.AUTODETECT, MixerQuality.MIXER_QUALITY_NORMAL,
        TimestretchingQuality.TIMESTRETCHING_QUALITY_COMPROMISE, SampleFrequency.FREQUENCY_44100, 0, 20, 50);
    System.out.println("initAudioEngine-ret = " + ret);
    engine = new AudioEngine(1);
  }

  public ConvertResult convertFile(String sourcePath, File root, String basename, IntBuffer cancelFlag, MixdownFormatConfig format, TrackListItem destinationTrack) {
    // Bitrate is fixed at 160 for every format. The format's own bitrate list is not consulted.
    int bitRate = 160;
    // The base name plus the format name as extension is passed through toSafeFileName.
    File targetFile = new File(root, FileUtils2.toSafeFileName(basename + "." + format.getName()));
    targetFile.getParentFile().mkdirs();
    ConvertProgressSetter setter = new ConvertProgressSetter(this, destinationTrack);
    long ret = PlayerNative.ConvertFile(sourcePath, targetFile.getAbsolutePath(), setter, cancelFlag, format.getId(), bitRate);
    // Only 1 counts as success. Other codes are logged and still handed back in ConvertResult, so
    // callers must check returnCode.
    if (ret != 1) {
      logger.warning("Failed converting file " + sourcePath + " to " + targetFile + " Bitrate=" + bitRate + " Format: " + format + " ret-code=" + ret);
    }
    return new ConvertResult(this, targetFile, ret);
  }

  public CDTrackList readCdInfo(String drive) {
    CDTrackList cdInfo = new CDTrackList();
    // Native out-buffers: one int for the track count, and 256 bytes each for the disc id and the
    // query string. Both strings are trimmed when read.
    IntBuffer intBuffer = NativeBuffers.createIntBuffer(1);
    ByteBuffer discIDBuffer = NativeBuffers.createByteBuffer(256);
    ByteBuffer queryBuffer = NativeBuffers.createByteBuffer(256);
    // getBytes() encodes the drive name in the platform default charset.
    long ret = PlayerNative.GetCDInfo(drive.getBytes(), intBuffer, 1, discIDBuffer, 1, queryBuffer, 1);
    if (ret == 1) {
      String discIDStr = NativeBuffers.readString(discIDBuffer, 0, 256).trim();
      System.out.println("discIDStr = " + discIDStr);
      String queryStr = NativeBuffers.readString(queryBuffer, 0, 256).trim();
      System.out.println("cddbQueryStr = " + queryStr);
      cdInfo.setDiscId(discIDStr);
      cdInfo.setCddbQuery(queryStr);
      int totalTracks = intBuffer.get(0);
      System.out.println("totaltracks = " + totalTracks);
      ObservableList tracks = FXCollections.observableArrayList();
      for (int track = 1; track <= totalTracks; track++) {
        TrackListItem item = new TrackListItem();
        item.setTrackNumber(track);
        item.setTotalTracks(totalTracks);
        item.setTitle("Track " + track);
        item.setArtist("Unknown");
        // Track numbers start at 1, but duration lookup is zero-based, so track 1 reads index 0.
        item.setDuration(cdInfo.getTrackDuration(track - 1));
        String uri = "cd://" + drive + "/" + cdInfo.getDiscId() + "/" + track;
        item.setSourcePath(uri);
        tracks.add(item);
      }
      cdInfo.setTracks(tracks);
      return cdInfo;
    } else {
      // Any native return code other than 1 yields null, not an empty CDTrackList.
      return null;
    }
  }

  /**
   * No native conversion happens here. The method posts 101 updates (0 to 100) with 20 ms pauses,
   * which blocks the caller for about 2 seconds (an interrupt ends them early and stays set), and
   * always reports code 1. Unlike convertFile, the base name is not passed through
   * toSafeFileName.
   */
  public ConvertResult convertFileWithProgress(String sourcePath, File root, String basename, IntBuffer cancelFlag, MixdownFormatConfig format, DoubleProperty destinationTrack) {
    File targetFile = new File(root, basename + "." + format.getName());
    targetFile.getParentFile().mkdirs();
    for (int i = 0; i <= 100; i++) {
      Platform.runLater(new PropertyUpdate(this, destinationTrack, i));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        e.printStackTrace();
        // keeps the interrupt for the caller and stops the updates
        Thread.currentThread().interrupt();
        break;
      }
    }
    return new ConvertResult(this, targetFile, 1);
  }
}
