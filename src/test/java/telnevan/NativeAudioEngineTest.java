/*
 * Tests NativeAudioEngine's conversion with progress reporting, and AudioPlayer's volume mapping
 * and sine-buffer filling. The JavaFX toolkit is started once per class. The conversion test
 * drains the FX queue before it reads the progress property, so updates posted there have been
 * applied.
 */
package telnevan;

import static org.junit.Assert.*;

import com.solvato.model.broadcast.AudioSystem;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.ShortBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.SimpleDoubleProperty;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.Mockito;

public class NativeAudioEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startToolkit() {
        // Skips the class without a display. Platform.startup throws IllegalStateException when
        // the toolkit is already running in this JVM, and that case is ignored.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            Platform.startup(new Runnable() {
                public void run() {
                }
            });
        } catch (IllegalStateException alreadyStarted) {
        }
    }

    @Test
    public void convertWithProgressCountsToFullAndNamesTarget() throws Exception {
        SimpleDoubleProperty progress = new SimpleDoubleProperty();
        // The target name contains a folder, so the converter is expected to create it. The ".mp3"
        // suffix checked below follows from the chosen mixdown format.
        ConvertResult result = NativeAudioEngine.getInstance().convertFileWithProgress("cd://drive/id/1", tmp.getRoot(),
                "Album/01 - Track", null, AudioSystem.getInstance().getMixdownFormats().get(1), progress);
        assertEquals(1, result.returnCode);
        assertEquals(new File(tmp.getRoot(), "Album/01 - Track.mp3"), result.file);
        assertTrue(result.file.getParentFile().isDirectory());
        final CountDownLatch updated = new CountDownLatch(1);
        // runLater runs its tasks in order, so once this one runs, any progress update queued
        // before it has been applied.
        Platform.runLater(new Runnable() {
            public void run() {
                updated.countDown();
            }
        });
        assertTrue(updated.await(5, TimeUnit.SECONDS));
        // Progress must end exactly at 1.0.
        assertEquals(1.0, progress.get(), 0);
    }

    @Test
    public void playerSetsVolumeAndWritesAFullSine() {
        // CALLS_REAL_METHODS runs the real methods of the abstract class while still recording
        // calls for verification.
        AudioPlayer player = Mockito.mock(AudioPlayer.class, Mockito.CALLS_REAL_METHODS);
        player.setVolume(127);
        assertEquals(127, player.volume);
        // Volume 127 must lead to setGain(10000) and must leave the bass untouched.
        Mockito.verify(player).setGain(10000);
        Mockito.verify(player, Mockito.never()).setBass(Mockito.anyInt());
        // Samples are interleaved left and right, so frame n sits at indices 2n and 2n + 1; 32767
        // is Short.MAX_VALUE.
        ShortBuffer sine = player.createSineBuffer(0, 360, 0);
        // frame 90 holds the positive peak, left and right
        assertEquals(32767, sine.get(180));
        assertEquals(32767, sine.get(181));
    }
}
