package telnevan;

import static org.junit.Assert.*;

import com.solvato.model.broadcast.AudioSystem;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.SimpleDoubleProperty;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NativeAudioEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startToolkit() {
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
        ConvertResult result = NativeAudioEngine.getInstance().convertFileWithProgress("cd://drive/id/1", tmp.getRoot(),
                "Album/01 - Track", null, AudioSystem.getInstance().getMixdownFormats().get(1), progress);
        assertEquals(1, result.ret);
        assertEquals(new File(tmp.getRoot(), "Album/01 - Track.mp3"), result.File);
        assertTrue(result.File.getParentFile().isDirectory());
        final CountDownLatch updated = new CountDownLatch(1);
        Platform.runLater(new Runnable() {
            public void run() {
                updated.countDown();
            }
        });
        assertTrue(updated.await(5, TimeUnit.SECONDS));
        assertEquals(1.0, progress.get(), 0);
    }
}
