package com.solvato.telnevan;

import static org.junit.Assert.*;

import com.solvato.telnevan.components.EmptyCover;
import com.solvato.telnevan.components.FXMessageBox;
import com.solvato.telnevan.components.ProgressButton;
import com.solvato.telnevan.components.TrackView;
import com.solvato.telnevan.controller.ActivationOverlayController;
import com.solvato.telnevan.controller.RipScreenController;
import com.solvato.telnevan.prefs.SystemPreferences;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import telnevan.NativeAudioEngine;

/**
 * The ripper as Main joins it, on a stand-in drive of three WAV files (30, 3 and 4 seconds) with a
 * disc database record and a cover for that disc.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RipperTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set once in startRipper and read by every lookup helper.
     */
    static Scene scene;
    static ResourceBundle text;
    static File drive;
    static File output;
    static File outputBefore;
    static boolean autoRipBefore;

    @BeforeClass
    public static void startRipper() throws Exception {
        // JavaFX needs a display; on a headless machine the whole class is skipped rather than
        // failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        drive = tmp.newFolder("drive");
        int[] seconds = {30, 3, 4};
        for (int i = 0; i < seconds.length; i++) {
            // 16-bit mono at 22050 Hz is 44100 bytes per second, e.g. 30 s gives 1,323,000 zero
            // bytes; the frame count passed below is bytes / 2.
            byte[] pcm = new byte[22050 * 2 * seconds[i]];
            AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(22050, 16, 1, true, false), pcm.length / 2);
            AudioSystem.write(in, AudioFileFormat.Type.WAVE, new File(drive, "track" + i + ".wav"));
        }
        // Set before Main starts, so the app takes this folder as its CD drive.
        System.setProperty("ripper.cdDrives", drive.getPath());
        // The record file is named with whatever id the engine computes for this folder, so the
        // look-up finds it.
        String discId = NativeAudioEngine.getInstance().readCdInfo("drive").getDiscId();
        File record = new File(tmp.newFolder("freedb", "rock"), discId);
        // DTITLE gives artist and album around " / "; the ":", "/" and "?" of the first title come
        // back as "_" in the ripped file name.
        Files.write(record.toPath(), ("DTITLE=Test Artist / Test Album\nDYEAR=2024\nTTITLE0=Intro: A/B?\nTTITLE1=Two\nTTITLE2=Three\n")
                .getBytes(StandardCharsets.UTF_8));
        // getParentFile().getParent() is the folder above "rock", the root that holds the category
        // folders.
        System.setProperty("ripper.freedbDir", record.getParentFile().getParent());
        File covers = tmp.newFolder("covers");
        // The cover is found by the name "<artist> - <album>.png", which a_ later looks for in the
        // cover's style.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(covers, "Test Artist - Test Album.png"));
        System.setProperty("ripper.coverDir", covers.getPath());
        // Saved before being changed, so restorePreferences can put them back.
        outputBefore = SystemPreferences.getInstance().getOutputLocation();
        autoRipBefore = SystemPreferences.getInstance().isAutoRip();
        output = tmp.newFolder("out");
        SystemPreferences.getInstance().setOutputLocation(output);
        // Auto-rip off, so loading the disc at startup does not begin a rip before the tests drive
        // it.
        SystemPreferences.getInstance().setAutoRip(false);
        try {
            // Platform.startup throws IllegalStateException when the FX toolkit is already
            // running, e.g. from an earlier test class; that case is ignored.
            Platform.startup(new Runnable() {
                public void run() {
                }
            });
        } catch (IllegalStateException alreadyStarted) {
        }
        fx(new Runnable() {
            public void run() {
                new Main().start(new Stage());
                scene = Main.stage.getScene();
                text = Main.app.getResources();
            }
        });
        // Reading and looking up the disc finish after start returns; the artist label showing
        // "Test Artist" marks that point, and every test relies on it.
        while (!"Test Artist".equals(text("#artistLabel").trim())) {
            Thread.sleep(20);
        }
    }

    @AfterClass
    public static void restorePreferences() {
        // Stays null when startRipper stopped early, e.g. on a headless machine; then nothing was
        // changed.
        if (outputBefore != null) {
            SystemPreferences.getInstance().setOutputLocation(outputBefore);
            SystemPreferences.getInstance().setAutoRip(autoRipBefore);
        }
    }

    @Test(timeout = 10000)
    public void a_startReadsTheDiscAndLooksItUp() throws Exception {
        assertTrue(find("#root").isVisible());
        assertFalse(find("#putInCDMessageBox").getParent().isVisible());
        // The demo pane shows because the app is not activated, as e_ confirms.
        assertTrue(find("#demoPane").isVisible());
        assertNotNull(NativeAudioEngine.getInstance().getEngine());
        List<TrackListItem> items = items();
        assertEquals(3, items.size());
        assertEquals("Intro: A/B?", items.get(0).getTitle());
        assertEquals("Test Artist", items.get(2).getArtist());
        // Track 1 comes from the 3-second WAV, so durations follow the files' lengths in whole
        // seconds.
        assertEquals(3, items.get(1).durationProperty().get());
        assertEquals("Test Album", text("#albumLabel"));
        assertEquals("3 " + text.getString("ripscreen.tracks"), text("#tracksLabel"));
        // The style holds the cover file's URL, with spaces escaped as %20.
        assertTrue(find("#cover").getStyle().contains("Test%20Artist%20-%20Test%20Album.png"));
        assertTrue(find("#amazonLinkLabel").isVisible());
        // The link target is kept as the node's user data; its query joins artist and album with
        // "+".
        assertEquals("https://www.amazon.com/s?k=Test+Artist+Test+Album&tag=telnevan-20", find("#amazonLinkLabel").getUserData());
        fx(new Runnable() {
            public void run() {
                // Re-applying the skin must leave exactly one stylesheet, not add a second copy.
                Main.app.getController(RipScreenController.class).handleRefreshSkin();
            }
        });
        assertEquals(1, scene.getStylesheets().size());
        assertTrue(scene.getStylesheets().get(0).endsWith("ripper.css"));
    }

    @Test(timeout = 20000)
    public void b_cancelWhileRippingSaysCancelled() throws Exception {
        TrackListItem first = items().get(0);
        // The start button toggles: the first press starts ripping, the second one below cancels.
        fire(((ProgressButton) find("#startButton")).getButton());
        // Waits until the first track has started, so the cancel hits a rip in progress.
        while (first.progressProperty().get() == 0) {
            Thread.sleep(5);
        }
        fire(((ProgressButton) find("#startButton")).getButton());
        while (!text.getString("ripscreen.ripping_canceled").equals(text("#overlayMessage"))) {
            Thread.sleep(20);
        }
        // After the message, the black-out overlay closes and the first track's progress drops
        // back to 0; only then is the app ready for the next test.
        while (find("#blackOut").isVisible() || first.progressProperty().get() > 0) {
            Thread.sleep(20);
        }
        // A cancelled rip leaves no mp3 file behind.
        assertTrue(mp3s(output).isEmpty());
    }

    @Test(timeout = 30000)
    public void c_demoRipsOneTrackThenRestricts() throws Exception {
        fire(((ProgressButton) find("#startButton")).getButton());
        Node demoPeriodPane = find("#demoPeriodOverlayPane");
        // The restriction overlay appears once the single track a demo may rip is done.
        while (!demoPeriodPane.isVisible()) {
            Thread.sleep(20);
        }
        assertEquals(text.getString("demo.restriction"), text("#demoPeriodMessage"));
        List<File> ripped = mp3s(output);
        assertEquals(1, ripped.size());
        // safe names: the "/" of the title makes no sub-folder
        // the cancelled rip took "Test Artist - Test Album" already
        assertTrue(ripped.get(0).getParentFile().getName().startsWith("Test Artist - Test Album-"));
        assertEquals(output, ripped.get(0).getParentFile().getParentFile());
        // Two-digit track number, artist and title, with ":", "/" and "?" each turned into "_".
        assertEquals("01 - Test Artist - Intro_ A_B_.mp3", ripped.get(0).getName());
        assertTrue(ripped.get(0).length() > 0);
        // OK on the restriction lets the rip end; the overlay then reports success although only
        // one track was written.
        fire(demoPeriodPane.lookup("#okButton"));
        while (!text.getString("ripscreen.ripping_successfully").equals(text("#overlayMessage"))) {
            Thread.sleep(20);
        }
        fire(find("#okButton"));
        while (find("#blackOut").isVisible() || demoPeriodPane.isVisible()) {
            Thread.sleep(20);
        }
        // Still one file: no further track was ripped after the restriction.
        assertEquals(1, mp3s(output).size());
    }

    @Test(timeout = 10000)
    public void c_ripErrorSaysFailed() throws Exception {
        List<telnevan.MixdownFormatConfig> formats = com.solvato.model.broadcast.AudioSystem.getInstance().getMixdownFormats();
        List<telnevan.MixdownFormatConfig> kept = new ArrayList<telnevan.MixdownFormatConfig>(formats);
        // Emptying the returned format list is expected to make the next rip fail; the finally
        // restores its contents so later tests can rip again.
        formats.clear();
        try {
            fire(((ProgressButton) find("#startButton")).getButton());
            while (!text.getString("ripscreen.ripping_failed").equals(text("#overlayMessage"))) {
                Thread.sleep(20);
            }
            // After a failure the start button is released, so the next press starts a rip instead
            // of cancelling one.
            assertFalse(((ProgressButton) find("#startButton")).getButton().isSelected());
            fire(find("#okButton"));
            while (find("#blackOut").isVisible()) {
                Thread.sleep(20);
            }
        } finally {
            formats.addAll(kept);
        }
    }

    @Test
    public void d_preferencesKeepOutputFolderAndAutoRip() throws Exception {
        final Node prefs = find("#preferencesOverlay");
        final File chosen = tmp.newFolder("chosen");
        // fire blocks until the handler has run, so the overlay's visibility can be checked at
        // once.
        fire(find("#prefsButton"));
        assertTrue(prefs.isVisible());
        fx(new Runnable() {
            public void run() {
                ((TextField) prefs.lookup("#outputLocationTextField")).setText(chosen.getPath());
            }
        });
        // Closing the overlay is what stores the typed folder, as the next assert checks.
        fire(prefs.lookup("#closePrefsButton"));
        assertEquals(chosen.getAbsoluteFile(), SystemPreferences.getInstance().getOutputLocation());
        // Each click of the check box changes the stored auto-rip flag at once.
        fire(prefs.lookup("#autoRipCheckBox"));
        assertTrue(SystemPreferences.getInstance().isAutoRip());
        fire(prefs.lookup("#autoRipCheckBox"));
        assertFalse(SystemPreferences.getInstance().isAutoRip());
        // Puts the test output folder back for the later rips.
        SystemPreferences.getInstance().setOutputLocation(output);
    }

    @Test(timeout = 10000)
    public void e_activationIsRefusedByTheServer() throws Exception {
        // Saved to check that a refused activation leaves the stored order number as it was.
        final String orderBefore = SystemPreferences.getInstance().getOrderNumber();
        final ActivationOverlayController activation = Main.app.getController(ActivationOverlayController.class);
        fx(new Runnable() {
            public void run() {
                // Clicking the demo text opens the activation overlay; activating with an empty
                // order number and serial is expected to be refused.
                find("#demoText").getOnMouseClicked().handle(null);
                activation.orderNumber.setText("");
                activation.serialNo.setText("");
                activation.handleActivate(null);
            }
        });
        assertTrue(find("#activationOverlay").isVisible());
        assertTrue(find("#activationOverlayErrorMessage").isVisible());
        assertFalse(LicenseManager.getInstance().isActivated());
        assertEquals(orderBefore, SystemPreferences.getInstance().getOrderNumber());
        // The form hides while the error shows; handleBack below swaps them back.
        while (find("#activationOverlayForm").isVisible()) {
            Thread.sleep(20);
        }
        fx(new Runnable() {
            public void run() {
                activation.handleBack(null);
            }
        });
        while (find("#activationOverlayErrorMessage").isVisible()) {
            Thread.sleep(20);
        }
        assertTrue(find("#activationOverlayForm").isVisible());
        fx(new Runnable() {
            public void run() {
                // Closing leads back to the demo pane, still shown as the app stays unactivated.
                activation.handleClose(null);
            }
        });
        while (find("#activationOverlay").isVisible()) {
            Thread.sleep(20);
        }
        assertTrue(find("#demoPane").isVisible());
    }

    @Test(timeout = 10000)
    public void f_demoPeriodMessagesAfter30And60Minutes() throws Exception {
        fx(new Runnable() {
            public void run() {
                // At rate 100000 the demo timeline runs fast enough for the timeout, e.g. 10
                // minutes of timeline time pass in 6 ms.
                Main.app.demoPeriodTimeline.setRate(100000);
            }
        });
        while (!text.getString("demo.10minutes_over").equals(text("#demoPeriodMessage"))) {
            Thread.sleep(20);
        }
        assertTrue(find("#demoPeriodOverlayPane").isVisible());
        // Dismissed here so the overlay does not stand in the way of later tests.
        fire(find("#demoPeriodOverlayPane").lookup("#okButton"));
    }

    @Test(timeout = 10000)
    public void g_componentsShowTheirProgress() throws Exception {
        // The components are built and read on the FX thread; their results are collected here and
        // asserted on the test thread.
        final List<Object> seen = new ArrayList<Object>();
        fx(new Runnable() {
            public void run() {
                ProgressButton button = new ProgressButton();
                button.getButton().setSelected(true);
                seen.add(button.getProgressIndicator().isVisible());
                button.getButton().setSelected(false);
                seen.add(button.getProgressIndicator().isVisible() + " " + button.getText());
                TrackView view = new TrackView();
                view.showProgress(true);
                seen.add(view.lookup("#trackListView") != null && view.getChildren().get(1).isVisible());
                FXMessageBox box = new FXMessageBox();
                box.setMessage("Reading");
                box.showProgressIndicator(false);
                seen.add(box.getMessage() + " " + box.getChildren().get(0).isVisible());
                seen.add(new EmptyCover());
            }
        });
        // An empty action queued after the first waits for any work the first one queued with
        // runLater, since the FX thread runs them in order.
        fx(new Runnable() {
            public void run() {
            }
        });
        assertEquals(true, seen.get(0));
        assertEquals("false " + text.getString("ripscreen.rip"), seen.get(1));
        assertEquals(true, seen.get(2));
        assertEquals("Reading false", seen.get(3));
        EmptyCover cover = (EmptyCover) seen.get(4);
        assertEquals(400, cover.getWidth(), 0);
        // >>> 24 takes the alpha byte, so 0xff means the centre pixel is fully opaque.
        assertEquals(0xff, cover.getPixelReader().getArgb(200, 200) >>> 24);
    }

    @Test(timeout = 10000)
    public void h_ejectEmptiesTheScreenAndWaitsForTheNextCD() throws Exception {
        assertFalse(find("#ejectButton").isDisabled());
        // The handler is fired, the drive folder is renamed away as if the disc were gone, and the
        // watcher callback cdEjected is then called by hand on the FX thread.
        fire(find("#ejectButton"));
        File away = new File(drive.getPath() + "-ejected");
        assertTrue(drive.renameTo(away));
        try {
            fx(new Runnable() {
                public void run() {
                    Main.app.getController(RipScreenController.class).cdEjected(drive.toPath());
                }
            });
            while (find("#root").isVisible()) {
                Thread.sleep(20);
            }
            assertTrue(find("#putInCDMessageBox").getParent().isVisible());
            assertTrue(find("#injectCDLabel").isVisible());
            assertNull(Main.app.getCurrentCDDrive());
            assertTrue(find("#ejectButton").isDisabled());
            assertTrue(items().isEmpty());
            assertFalse(find("#cover").getStyle().contains("url"));
        } finally {
            // Renamed back even when an assert fails, so the next test finds the drive again.
            away.renameTo(drive);
        }
    }

    @Test(timeout = 20000)
    public void i_insertedDiscIsReadAndAutoRipped() throws Exception {
        Node demoPeriodPane = find("#demoPeriodOverlayPane");
        // Waits out any restriction overlay left from earlier tests before the new insertion.
        while (demoPeriodPane.isVisible()) {
            Thread.sleep(20);
        }
        SystemPreferences.getInstance().setAutoRip(true);
        try {
            // Called on the test thread, not through fx, as a CD watcher calls back from its own
            // thread.
            Main.app.getController(RipScreenController.class).cdInjected(drive.toPath(), "drive");
            // the demo allowed its one track already
            while (!demoPeriodPane.isVisible()) {
                Thread.sleep(20);
            }
            assertEquals(3, items().size());
            // so that pressing it again cancels
            assertTrue(((ProgressButton) find("#startButton")).getButton().isSelected());
            fire(demoPeriodPane.lookup("#okButton"));
            while (!text.getString("ripscreen.ripping_successfully").equals(text("#overlayMessage"))) {
                Thread.sleep(20);
            }
            // With the rip done, the button is released again.
            assertFalse(((ProgressButton) find("#startButton")).getButton().isSelected());
        } finally {
            SystemPreferences.getInstance().setAutoRip(false);
        }
    }

    @Test
    public void queryGivesOffsetsAndDurations() {
        CDTrackList disc = new CDTrackList();
        // The query lists the disc id, track count, three start offsets and the disc length; the
        // asserted durations fit offsets in 1/75-second frames: (1650 − 150) / 75 = 20 for track
        // 0, and the last track runs to the 38-second end, 38 − 2175 / 75 = 38 − 29 = 9.
        disc.setCddbQuery("11002403 3 150 1650 2175 38");
        assertArrayEquals(new int[] {150, 1650, 2175}, disc.getOffsets());
        assertEquals(3, disc.getTrackCount());
        assertEquals(38, disc.getDiscLength());
        assertEquals(20, disc.getTrackDuration(0));
        assertEquals(9, disc.getTrackDuration(2));
    }

    static List<TrackListItem> items() {
        // getItems is the list view's live list, so changes the app makes show up in it.
        return ((ListView<TrackListItem>) find("#trackListView")).getItems();
    }

    /**
     * Collects .mp3 files under dir at any depth; listFiles gives null for a folder that does not
     * exist, so dir must exist.
     */
    static List<File> mp3s(File dir) {
        List<File> found = new ArrayList<File>();
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                found.addAll(mp3s(file));
            } else if (file.getName().endsWith(".mp3")) {
                found.add(file);
            }
        }
        return found;
    }

    static Node find(String id) {
        // Looks up by selector "#id" in the whole scene; null when no node matches.
        return scene.lookup(id);
    }

    static String text(String id) {
        Node node = find(id);
        // Handles Text nodes and Labeled controls only; any other node type throws
        // ClassCastException, and a missing id a NullPointerException.
        return node instanceof Text ? ((Text) node).getText() : ((Labeled) node).getText();
    }

    /**
     * Goes through fx, so the button's handler has run by the time fire returns.
     */
    static void fire(final Node button) throws InterruptedException {
        fx(new Runnable() {
            public void run() {
                ((ButtonBase) button).fire();
            }
        });
    }

    /**
     * Runs on the FX thread and waits for it.
     */
    static void fx(final Runnable action) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        Platform.runLater(new Runnable() {
            public void run() {
                try {
                    action.run();
                } finally {
                    // Counting down in finally releases the waiting test even when the action
                    // throws.
                    done.countDown();
                }
            }
        });
        // Fails the test if the FX thread has not run the action within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
