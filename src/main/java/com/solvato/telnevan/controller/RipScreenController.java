/*
 * Drives the disc-ripping screen: a CdDriveWatcher reports discs inserted, ejected or changed, the
 * chosen drive's track list is read on a background Task, and a FreeDB lookup then fills in
 * artist, album, titles and a cover URL. When there are several drives or several FreeDB matches,
 * an overlay of buttons lets the user pick one before reading continues. Selecting the start
 * button runs startRipping, which converts the selected tracks on a worker thread into a new
 * output directory, and unselecting it cancels through a shared native int flag. Background tasks
 * hand UI changes to the FX thread through Platform.runLater or Task callbacks. showMessage can
 * block its caller until the message overlay is dismissed.
 */
package com.solvato.telnevan.controller;

import com.solvato.cddrivewatcher.CdDriveWatcher;
import com.solvato.cddrivewatcher.CdListener;
import com.solvato.cddrivewatcher.DriveQuery;
import com.solvato.model.broadcast.AudioSystem;
import com.solvato.telnevan.AmazonAssociateConfig;
import com.solvato.telnevan.CDTrackList;
import com.solvato.telnevan.LicenseManager;
import com.solvato.telnevan.Main;
import com.solvato.telnevan.TrackListCell;
import com.solvato.telnevan.TrackListItem;
import com.solvato.telnevan.components.ProgressButton;
import com.solvato.telnevan.components.TrackView;
import com.solvato.telnevan.prefs.SystemPreferences;
import com.solvato.util.NativeBuffers;
import com.zeddware.jfreedb.FreedbConnector;
import com.zeddware.jfreedb.FreedbException;
import com.zeddware.jfreedb.bo.FreedbQueryMatch;
import com.zeddware.jfreedb.bo.FreedbRecord;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.FadeTransition;
import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.util.Callback;
import javafx.util.Duration;

import javax.imageio.ImageIO;

import model.PlayerNative;
import model.playernative.gotcha.GCDDrive;
import model.playernative.gotcha.GCDDriveVector;
import model.playernative.gotcha.GException;
import model.playernative.gotcha.GSystem;

import org.tbee.javafx.scene.layout.MigPane;

import telnevan.AppPaths;
import telnevan.ConvertResult;
import telnevan.CoverArtTags;
import telnevan.FileUtils2;
import telnevan.MixdownFormatConfig;
import telnevan.NativeAudioEngine;
import telnevan.TrackTags;

/**
 * FXML Controller class
 */
public class RipScreenController extends SkinController implements CdListener, UMController, Initializable {

    /**
     * Opened by its action handler with the URL stored as user data. showAmazonLink sets that URL
     * and hides the label when there is none.
     */
    @FXML
    public Hyperlink amazonLinkLabel;
    public Button revealInFinderButton;
    public Button okButton;
    public Label noTracksLabel;
    public CheckBox selectAllCheckBox;
    /**
     * Monitor shared by a showMessage caller that waits for the user and by the fade-out in
     * hideMessage, which notifies it once the overlay is hidden.
     */
    Object lockObject;
    /**
     * Counts tracks that converted with return code 1 during this controller's lifetime. Without
     * activation, ripping stops once this reaches 1.
     */
    int tracksRippedInSession = 0;
    @FXML
    private Region cover;
    @FXML
    TrackView trackView;
    @FXML
    ListView trackListView;

    @FXML
    Parent blackOut;
    @FXML
    ProgressButton startButton;
    @FXML
    private StackPane root;

    @FXML
    Label overlayMessage;

    /**
     * Background read of the disc's track list, created anew by readCDInfo for each drive
     * selection.
     */
    private Task cdReadingTask;
    /**
     * Current ripping task. stopRipping cancels it, and startRipping replaces it on each start.
     */
    private Task task;

    @FXML
    Label artistLabel;
    @FXML
    Label albumLabel;
    @FXML
    private Label tracksLabel;
    Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Supplies the cover image URL and the amazonLinkLabel target from artist and album once the
     * FreeDB record has been read.
     */
    AmazonAssociateConfig coverSearch;
    @FXML
    StackPane cdDriveChooser;
    @FXML
    private Button ejectButton;

    @FXML
    private Button prefsButton;
    @FXML
    private Label logo;
    /**
     * Reports disc insertion, ejection and changes back to this controller through the CdListener
     * methods.
     */
    private CdDriveWatcher watcher;

    ResourceBundle resourceBundle;
    /**
     * Directory of the most recent rip. It is set on the ripping thread and used by
     * revealInFinder.
     */
    File lastOutputDirectory = null;
    /**
     * Cover URL currently shown as the background of cover. startRipping downloads it again to
     * embed it in tags.
     */
    String currentCoverURL;

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Registers this controller with Main.app. The preferences and demo overlays used below
        // are fetched through Main.app.getController.
        Main.app.registerController(this);
        resourceBundle = rb;

        prefsButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent arg0) {
                PreferencesOverlayController preferences = Main.app.getController(PreferencesOverlayController.class);
                preferences.showPreferences(true);
            }
        });
        if (revealInFinderButton != null) {
            revealInFinderButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    revealInFinder();
                }
            });
        }

        if (okButton != null) {
            okButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    hideMessage();
                }
            });
        }
        coverSearch = new AmazonAssociateConfig();

        if (startButton != null) {
            // Once the current drive is cleared (for example by cdEjected), the start button is
            // enabled again.
            Main.app.currentCDDriveProperty().addListener(new InvalidationListener() {
                @Override
                public void invalidated(Observable arg0) {
                    ObjectProperty b = (ObjectProperty) arg0;
                    if (b.get() == null) {
                        startButton.getButton().setDisable(false);
                    }
                }
            });
            // The start button is a toggle: selecting it, whether by the user or by auto-rip,
            // starts a rip, and unselecting it cancels the running one.
            startButton.getButton().selectedProperty().addListener(new InvalidationListener() {
                @Override
                public void invalidated(Observable arg0) {
                    BooleanProperty b = (BooleanProperty) arg0;
                    if (b.get()) {
                        startRipping();
                    } else {
                        stopRipping();
                    }
                }
            });

        }
        if (trackView != null) {
            // Replaces the injected trackListView with the list found by id inside trackView, so
            // every later use works on the list that trackView shows.
            trackListView = (ListView) trackView.lookup("#trackListView");

            // placeholder first row, kept when the track list is cleared
            trackListView.getItems().add(null);

            // Each row, the null placeholder included, is rendered by a TrackListCell.
            trackListView.setCellFactory(new Callback<ListView, ListCell>() {
                @Override
                public ListCell call(ListView list) {
                    return new TrackListCell();
                }
            });
        }
        if (noTracksLabel != null) {
            // Fires when the items list is replaced (as readCDInfo does with setItems), not when
            // rows are added. The label is then formatted with the new row count.
            trackListView.itemsProperty().addListener(new InvalidationListener() {
                @Override
                public void invalidated(Observable arg0) {
                    ObjectProperty b = (ObjectProperty) arg0;

                    ObservableList list = (ObservableList) b.getValue();
                    int items = list.size();
                    String noTracksStr = Main.app.getResources().getString("trackListView.noTrack");
                    noTracksLabel.setText(String.format(noTracksStr, items));
                }
            });
        }

        if (selectAllCheckBox != null) {
            // Applies the checkbox state to every track, skipping the null placeholder row.
            selectAllCheckBox.selectedProperty().addListener(new InvalidationListener() {

                @Override
                public void invalidated(Observable arg0) {
                    BooleanProperty b = (BooleanProperty) arg0;
                    for (Object object : trackListView.getItems()) {
                        TrackListItem track = (TrackListItem) object;
                        if (track != null) {
                            track.setSelected(b.getValue());
                        }
                    }
                }
            });
        }

        if (overlayMessage != null) {
            // A click on the message fades the overlay out at once, which also releases a caller
            // waiting in showMessage.
            overlayMessage.setOnMouseClicked(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent arg0) {
                    hideMessage(0);
                }
            });
        }

        if (ejectButton != null) {
            ejectButton.setOnAction(new EventHandler<ActionEvent>() {

                @Override
                public void handle(ActionEvent arg0) {
                    ejectCD();
                }
            });
            // Eject is possible only while a current drive is set.
            ejectButton.disableProperty().bind(Main.app.currentCDDriveProperty().isNull());
        }
        if (logo != null) {
            logo.setOnMouseClicked(new EventHandler<MouseEvent>() {
                public void handle(MouseEvent e) {
                }
            });
        }

        if (cover != null) {
            // A click on the cover acts like a click on the link label, so it opens the same URL,
            // or does nothing when none is stored.
            cover.setOnMouseClicked(new EventHandler<MouseEvent>() {
                public void handle(MouseEvent e) {
                    amazonLinkLabel.fire();
                }
            });
        }

        if (amazonLinkLabel != null) {
            amazonLinkLabel.setOnAction(new EventHandler<ActionEvent>() {
                public void handle(ActionEvent e) {
                    Object url = amazonLinkLabel.getUserData();
                    if (url != null) {
                        openAmazonLink((String) url);
                    }
                }
            });
        }
        // Started last, after the UI is wired. From then on the watcher may call cdInjected,
        // cdEjected and cdChanged.
        watcher = new CdDriveWatcher();
        watcher.addListener(this);
        watcher.start();
    }

    /**
     * Opens the link through AppPaths. A malformed link is only logged, and nothing opens.
     */
    final void openAmazonLink(String link) {
        try {
            AppPaths.openUrl(new URL(link));
        } catch (MalformedURLException ex) {
            logger.log(Level.WARNING, "", ex);
        }
    }

    /**
     * Ejects the drive whose path name belongs to the current drive. A GException is logged. The
     * UI is cleared later by cdEjected when the watcher reports the ejection.
     */
    final void ejectCD() {
        try {
            DriveQuery.eject(new File(Main.app.getCurrentCDDrive().getPathName()));
        } catch (GException ex) {
            logger.log(Level.WARNING, "", ex);
        }
    }

    final void hideMessage() {
        hideMessage(0);
    }

    /**
     * Fades blackOut from opacity 1 to 0 over 500 ms, starting after afterMillis. Only after the
     * fade is the overlay made invisible and a waiting showMessage caller woken.
     */
    final void hideMessage(long afterMillis) {
        FadeTransition ft = new FadeTransition(Duration.millis(500), blackOut);
        ft.setToValue(0);
        ft.setFromValue(1);
        ft.setDelay(Duration.millis(afterMillis));
        ft.setOnFinished(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent arg0) {
                blackOut.setVisible(false);
                if (lockObject != null) {
                    synchronized (lockObject) {
                        lockObject.notify();
                    }
                }
            }
        });
        ft.play();
    }

    public void showMessage(final String message) {
        showMessage(message, false);

    }

    /**
     * -1 means the message stays until it is clicked or okButton is pressed.
     */
    public void showMessage(final String message, boolean awaitUserAction) {
        showMessage(message, -1, awaitUserAction);
    }

    public void showMessage(final String message, final long closeAfterMillis) {
        showMessage(message, closeAfterMillis, false);
    }

    /**
     * The overlay work is posted to the FX thread, so this method may be called from any thread. A
     * positive closeAfterMillis schedules the fade-out (for example 2000 for the cancel message).
     * With awaitUserAction the calling thread then waits on a new lockObject until hideMessage has
     * finished fading.
     */
    public void showMessage(final String message, final long closeAfterMillis, boolean awaitUserAction) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                overlayMessage.setText(message);
                blackOut.setOpacity(0);
                blackOut.setVisible(true);
                final FadeTransition ft = new FadeTransition(Duration.millis(500), blackOut);
                ft.setToValue(1);
                ft.play();
                if (closeAfterMillis > 0) {
                    hideMessage(closeAfterMillis);
                }
            }
        });
        if (awaitUserAction) {
            lockObject = new Object();
            synchronized (lockObject) {
                try {
                    lockObject.wait();
                } catch (InterruptedException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
            }
        }
    }

    /**
     * A null URL clears the stored link and hides the label. Any other URL is stored as user data
     * and shown.
     */
    private void showAmazonLink(String url) {
        if (amazonLinkLabel == null) {
            return;
        }
        if (url != null) {
            amazonLinkLabel.setUserData(url);
            amazonLinkLabel.setVisible(true);
        } else {
            amazonLinkLabel.setUserData(null);
            amazonLinkLabel.setVisible(false);
        }
    }

    /**
     * Cancels the ripping task if there is one. Its state listener then raises the native cancel
     * flag and shows the cancel message.
     */
    final void stopRipping() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Fills the list with six sample items (titles 1 to 6) from a background thread, reporting
     * progress i of 7. Each add is posted to the FX thread.
     */
    private void fakeList() {
        Task task = new Task() {
            @Override
            protected Object call() {
                for (int i = 1; i < 7; i++) {
                    final TrackListItem item = new TrackListItem();
                    item.setArtist("Artist");
                    item.setTitle("Title " + i);
                    item.setCoverUrl("http://www.inhaltsangabe.info/wp-content/uploads/nothing-but-the-beat-david-guetta.jpg");
                    updateProgress(i, 7);
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            trackListView.getItems().add(item);
                        }
                    });
                }
                return null;
            }
        };
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * Resets the progress of every track, then starts a worker thread that converts the selected
     * tracks one by one in list order.
     */
    public void startRipping() {
        for (Object object : trackListView.getItems()) {
            final TrackListItem track = (TrackListItem) object;
            if (track != null) {
                track.setProgress(0);
            }
        }
        // One-int native buffer passed to convertFile as a cancel flag: 0 means carry on, 1 means
        // cancelled. It is reset to 0 before each track and set to 1 on cancellation.
        final IntBuffer canceled = NativeBuffers.createIntBuffer(1);
        canceled.put(0, 0);
        // The worker goes through a copy, so an eject or a new disc may change the list meanwhile.
        final List tracks = new ArrayList(trackListView.getItems());
        task = new Task() {
            @Override
            protected Void call() {
                try {
                    // Picks the second mixdown format when there are at least two, otherwise the
                    // first. An empty list throws, which the catch below turns into a FAILED task.
                    ArrayList<MixdownFormatConfig> formatList = AudioSystem.getInstance().getMixdownFormats();
                    MixdownFormatConfig fmt = null;
                    if (formatList.size() > 1) {
                        fmt = formatList.get(1);
                    } else {
                        fmt = formatList.get(0);
                    }
                    logger.info("Using format: " + fmt);
                    // Output goes to "<artist> - <album>" under the configured output location,
                    // with the name passed through toSafeFileName. If that directory exists, "-"
                    // and the current millisecond time are appended, so a second rip of the same
                    // disc gets a new directory.
                    lastOutputDirectory = new File(SystemPreferences.getInstance().getOutputLocation(), FileUtils2.toSafeFileName(String.format("%s - %s", artistLabel.getText(), albumLabel.getText())));
                    if (lastOutputDirectory.exists()) {
                        lastOutputDirectory = new File(lastOutputDirectory.getParentFile(), lastOutputDirectory.getName() + "-" + System.currentTimeMillis());
                    }
                    lastOutputDirectory.mkdirs();
                    BufferedImage coverImage = null;
                    // The cover is fetched again from its URL. A read failure is logged and leaves
                    // coverImage null, so ripping carries on without it.
                    if (currentCoverURL != null) {
                        try {
                            coverImage = ImageIO.read(new URL(currentCoverURL));
                        } catch (IOException ex) {
                            logger.log(Level.WARNING, "", ex);
                        }

                    }
                    int i = 0;
                    for (Object object : tracks) {
                        i++;
                        canceled.put(0, 0);
                        final TrackListItem track = (TrackListItem) object;
                        if (track != null && track.isSelected()) {
                            // Trace without activation: the first selected track converts and
                            // tracksRippedInSession becomes 1. At the next selected track the demo
                            // message is shown and call returns normally, so the task ends as
                            // SUCCEEDED.
                            if (!LicenseManager.getInstance().isActivated() && tracksRippedInSession >= 1) {
                                DemoPeriodOverlayController demoOverlay = Main.app.getController(DemoPeriodOverlayController.class);
                                demoOverlay.showDemoRestrictionMessage();
                                return null;
                            }
                            // Example: track 3 by "Artist" titled "Song" gives "03 - Artist -
                            // Song" before toSafeFileName is applied.
                            String outFilePath = FileUtils2.toSafeFileName(String.format("%02d - %s - %s", track.getTrackNumber(), track.getArtist(), track.getTitle()));
                            // Cancellation is checked before and after each conversion. The flag
                            // is raised, the track's progress is reset on the FX thread, and the
                            // loop ends.
                            if (isCancelled()) {
                                canceled.put(0, 1);
                                Platform.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        track.setProgress(0);
                                    }
                                });
                                return null;
                            }
                            // Blocking conversion of one track into lastOutputDirectory. It
                            // receives the cancel flag and the track item along with the chosen
                            // format.
                            ConvertResult result = NativeAudioEngine.getInstance().convertFile(track.getSourcePath(), lastOutputDirectory, outFilePath, canceled, fmt, track);
                            if (isCancelled()) {
                                canceled.put(0, 1);
                                Platform.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        track.setProgress(0);
                                    }
                                });
                                return null;
                            }
                            // Only return code 1 counts as a successful rip. A null result or any
                            // other code is logged and the loop moves to the next track.
                            if (result != null && result.returnCode == 1) {
                                tracksRippedInSession++;
                                TrackTags tags = null;
                                if (tags != null) {
                                    tags.setArtist(track.getArtist());
                                    tags.setTitle(track.getTitle());
                                    tags.setAlbum(albumLabel.getText());
                                    tags.setTrackNumber(track.getTrackNumber());
                                    if (coverImage != null && tags instanceof CoverArtTags) {
                                        ((CoverArtTags) tags).setCoverImage(coverImage);
                                    }
                                    tags.save();
                                }
                            } else {
                                logger.log(Level.WARNING, String.format("couldn't convert track %s", track.getSourcePath()));
                            }
                        }
                    }
                } catch (Throwable t) {
                    logger.log(Level.WARNING, "", t);
                    // The task ends as FAILED, so the user is not told that ripping finished.
                    throw new RuntimeException(t);
                }

                return null;
            }
        };
        // Task state changes arrive on the FX thread. Unselecting the start button on SUCCEEDED or
        // FAILED calls stopRipping through the button listener. That cancel has no effect on a task
        // that has already finished.
        task.stateProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable arg0) {
                // State is checked on each change. SUCCEEDED and FAILED unselect the start button,
                // while CANCELLED comes from the button already being unselected.
                ObjectProperty<Worker.State> stateProp = (ObjectProperty<Worker.State>) arg0;
                Worker.State state = stateProp.get();
                if (state.equals(Worker.State.SUCCEEDED)) {
                    startButton.getButton().setSelected(false);
                    showMessage(resourceBundle.getString("ripscreen.ripping_successfully"));
                } else if (state.equals(Worker.State.CANCELLED)) {
                    // Raising the flag here tells a conversion still running inside convertFile
                    // that the task was cancelled.
                    canceled.put(0, 1);
                    showMessage(resourceBundle.getString("ripscreen.ripping_canceled"), 2000);
                } else if (state.equals(Worker.State.FAILED)) {
                    startButton.getButton().setSelected(false);
                    showMessage(resourceBundle.getString("ripscreen.ripping_failed"));
                }
            }
        });
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * Enumerates the CD drives. No drive leaves the screen as it is, two or more show the drive
     * chooser, and exactly one is selected at once.
     */
    @Override
    public void start() {
        GCDDrive cd = null;
        GCDDriveVector vector = null;
        try {
            GSystem system = PlayerNative.GetGotchaSystemInstance();
            vector = system.enumerateCDDrives();
        } catch (GException ex) {
            logger.log(Level.WARNING, "", ex);
            return;
        }

        if (vector == null || vector.size() < 1) {
        } else if (vector.size() > 1) {
            showCDDriveChooser(vector);
        } else {
            setCurrentCDDrive(vector.get(0));
        }
    }

    /**
     * Reads the current drive's track list in the background. On success the list is shown with
     * placeholder metadata and the FreeDB lookup is started.
     */
    private void readCDInfo() {
        cdReadingTask = new Task() {
            CDTrackList trackList = null;

            @Override
            protected CDTrackList call() {
                try {
                    // The drive is looked up by name at run time. Any throwable, including one
                    // from a missing current drive, is logged here, so the task succeeds with a
                    // null list and succeeded() does nothing.
                    trackList = NativeAudioEngine.getInstance().readCdInfo(Main.app.getCurrentCDDrive().getName());
                    if (trackList == null) {
                        return null;
                    }
                } catch (Throwable t) {
                    logger.log(Level.WARNING, "", t);
                }
                return trackList;
            }

            @Override
            protected void succeeded() {
                if (trackList != null) {
                    // "Unknown" is shown until a FreeDB record replaces the artist and album.
                    trackList.setArtist("Unknown");
                    trackList.setAlbum("Unknown");
                    showCDMetaInfo(trackList, null, null);
                    // The disc's own item list replaces the list holding the placeholder row,
                    // which also updates noTracksLabel through the items listener.
                    trackListView.setItems(trackList.getTrackItems());
                    readCDTrackNamesAndCover(trackList);
                }
            }
        };

        // Shows trackView's progress indicator while the read runs and hides it on success or
        // cancellation.
        cdReadingTask.stateProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable arg0) {
                ObjectProperty<Worker.State> stateProp = (ObjectProperty<Worker.State>) arg0;
                Worker.State state = stateProp.get();
                if (state.equals(Worker.State.RUNNING)) {
                    trackView.showProgress(true);
                } else if (state.equals(Worker.State.SUCCEEDED) || state.equals(Worker.State.CANCELLED)) {
                    trackView.showProgress(false);
                }
            }
        });
        Thread t = new Thread(cdReadingTask);
        t.start();

    }

    /**
     * Runs the FreeDB lookup on a new thread. When it ends it enables the start button and, if
     * auto-rip is on, starts ripping.
     */
    final void readCDTrackNamesAndCover(final CDTrackList trackList) {
        Task task = new Task() {
            Image coverImage = null;

            @Override
            protected Object call() {
                // Without a disc id, no FreeDB query is made and the task succeeds straight away.
                if (trackList.getDiscId().length() > 0) {
                    readCDTagsFromFreeDB(trackList);
                }
                return null;
            }

            @Override
            protected void succeeded() {
            }
        };

        task.stateProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable arg0) {
                ObjectProperty<Worker.State> stateProp = (ObjectProperty<Worker.State>) arg0;
                Worker.State state = stateProp.get();
                if (state.equals(Worker.State.RUNNING)) {
                    trackView.showProgress(true);
                } else if (state.equals(Worker.State.SUCCEEDED) || state.equals(Worker.State.CANCELLED)) {
                    trackView.showProgress(false);
                    // The start button becomes usable only once the lookup task has ended.
                    startButton.getButton().setDisable(false);
                }
                // Auto-rip selects the start button when this lookup task ends; its listener starts
                // ripping, and pressing the button again cancels. With several matches the chooser
                // is still waiting for a pick at that point, and with one match the record is read
                // on another thread. Ripping can therefore start with the placeholder artist, album
                // and titles.
                if (state.equals(Worker.State.SUCCEEDED)) {
                    if (SystemPreferences.getInstance().isAutoRip()) {
                        startButton.getButton().setSelected(true);
                    }
                }
            }
        });
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * A null URL clears the background image. Either way currentCoverURL follows what is shown,
     * for later use by startRipping.
     */
    private void showCDCover(String coverURL) {

        if (coverURL == null) {
            cover.setStyle("-fx-background-image: null;");
            currentCoverURL = null;
        } else {
            cover.setStyle(String.format("-fx-background-image: url('%s');", coverURL));
            currentCoverURL = coverURL;
        }
    }

    /**
     * Must run on the FX thread, since it sets labels directly. Callers invoke it from
     * Task.succeeded or inline on the FX thread.
     */
    final void showCDMetaInfo(CDTrackList trackList, String coverURL, String amazonLink) {
        artistLabel.setText(trackList.getArtist());
        albumLabel.setText(trackList.getAlbum());
        // For a 12-track disc this shows 12 followed by the localized ripscreen.tracks text.
        tracksLabel.setText(String.format("%d %s", trackList.getTrackCount(),
                resourceBundle.getString("ripscreen.tracks")));
        showAmazonLink(amazonLink);
        showCDCover(coverURL);
    }

    /**
     * Reads the full FreeDB record for one match, copies it into trackList, updates the per-track
     * titles and looks up cover and link. succeeded() then refreshes the labels. succeeded() also
     * runs when call returns false, showing the placeholder metadata with no cover and no link.
     */
    final void readCDTagsFromFreeDBFromMatchTask(final FreedbQueryMatch match, final FreedbConnector con, final CDTrackList trackList) {
        Task task = new Task() {
            String coverURL = null;
            String amazonLink = null;

            @Override
            protected Boolean call() {
                // The category is stored as the genre first. It is replaced by the record's own
                // genre once the record has been read.
                trackList.setGenre(match.getCategory());
                FreedbRecord record = null;
                try {
                    // The connection is closed right after this read, which is why
                    // readCDTagsFromFreeDB does not close it once it has handed it here.
                    record = con.read(match.getCategory(), match.getDiscId());
                    con.disconnect();
                } catch (FreedbException ex) {
                    logger.log(Level.WARNING, "", ex);
                    return false;
                }
                if (record == null) {
                    return false;
                }
                // FreeDB disc titles have the form "Artist / Album". Index 0 becomes the artist
                // and index 1 the album, without the spaces around "/". A title without "/"
                // throws here, and the task fails.
                String[] artistAndAlbum = record.getDiscTitle().split("/");
                trackList.setAlbum(artistAndAlbum[1].trim());
                trackList.setArtist(artistAndAlbum[0].trim());
                trackList.setGenre(record.getGenre());
                trackList.setSubmittedVia(record.getSubmittedVia());
                trackList.setRevision(String.valueOf(record.getRevision()));
                int len = record.getDiscLength();
                trackList.setDiscLength(len);
                String year = record.getYear();
                trackList.setYear(year);

                final String[] trackTitles = record.getTrackTitles();
                // Titles are assigned by position on the FX thread, so item n gets trackTitles[n]
                // and every item gets the album artist.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        int i = 0;
                        for (Iterator<TrackListItem> it = trackList.getTrackItems().iterator(); it.hasNext();) {
                            TrackListItem item = it.next();
                            item.setArtist(trackList.getArtist());
                            item.setTitle(trackTitles[i]);
                            i++;
                        }
                    }
                });
                // These lookups run on whichever thread runs call. That is the FX thread when the
                // task is run inline.
                coverURL = coverSearch.getCoverUrl(trackList.getArtist(), null, trackList.getAlbum());
                amazonLink = coverSearch.getAmazonLink(trackList.getArtist(), null, trackList.getAlbum());
                return true;
            }

            @Override
            protected void succeeded() {
                super.succeeded();
                showCDMetaInfo(trackList, coverURL, amazonLink);
            }
        };
        // When called from a chooser button on the FX thread, the task runs inline, so succeeded()
        // updates the labels before the button handler hides the chooser. Otherwise it runs on its
        // own thread.
        if (Platform.isFxApplicationThread()) {
            task.run();
        } else {
            Thread t = new Thread(task);
            t.start();
        }
    }

    /**
     * Connects to FreeDB and queries by disc id, track count, offsets and length. With no match it
     * only logs. With several matches it posts the chooser to the FX thread. With exactly one it
     * reads that match directly.
     */
    final void readCDTagsFromFreeDB(CDTrackList trackList) {
        // Set before the connection is handed on to the chooser or the match task, which
        // disconnect it after reading; otherwise the finally below disconnects.
        final boolean[] cddbChooserShown = new boolean[1];
        cddbChooserShown[0] = false;
        // Client identity sent to FreeDB when connecting.
        final FreedbConnector con = new FreedbConnector("ripuser", "www.ripper-app.example", "RipperApp", "4");
        boolean connected = false;
        try {
            connected = con.connect();
            if (!connected) {
            } else {
                // The disc length is passed to the query as an int.
                final List<FreedbQueryMatch> list = con.query(trackList.getDiscId(), trackList.getTrackCount(), trackList.getOffsets(), (int) trackList.getDiscLength());
                if (list == null || list.size() < 1) {
                    logger.info("No FreeDB item found for cddb query = " + trackList.getCddbQueryString());
                } else if (list.size() > 1) {
                    cddbChooserShown[0] = true;
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            showCDChooser(list, con, trackList);
                        }
                    });
                } else {
                    cddbChooserShown[0] = true;
                    readCDTagsFromFreeDBFromMatchTask(list.get(0), con, trackList);
                }
            }
        } catch (Exception ex) {
            logger.info("Couldn't read from cddb. Maybe no internet connection");
        } finally {
            // Disconnects only when the connection was not handed to the chooser or the match
            // task, since those close it themselves.
            if (!cddbChooserShown[0] && con.isConnected()) {
                try {
                    con.disconnect();
                } catch (FreedbException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
            }
        }
    }

    /**
     * Lists each FreeDB match as a button under a label. Picking one reads that match inline on
     * the FX thread, hides the overlay and closes the connection if it is still open.
     */
    public void showCDChooser(final List<FreedbQueryMatch> list, final FreedbConnector con, final CDTrackList trackList) {
        // Builds one row for the label plus one per match. For 2 matches the row constraints are
        // "push[][][]push".
        String pushes = "[]";
        for (int i = 0; i < list.size(); i++) {
            pushes += "[]";
        }
        String rowConstraints = String.format("push%spush", pushes);
        MigPane cdDriveChooserContent = new MigPane("gap 20", "push[]push", rowConstraints);
        Label msgLabel = new Label("Choose correct CD:");
        cdDriveChooserContent.add(msgLabel, "wrap, center");
        for (Iterator<FreedbQueryMatch> it = list.iterator(); it.hasNext();) {
            final FreedbQueryMatch match = it.next();
            Button btn = new Button(match.getDiscTitle());
            btn.setUserData(match);
            btn.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    readCDTagsFromFreeDBFromMatchTask(match, con, trackList);
                    hideCDDriveChooser();
                    // The match task may already have disconnected after reading, so the
                    // connection is checked first to avoid a second disconnect.
                    if (con.isConnected()) {
                        try {
                            con.disconnect();
                        } catch (FreedbException ex) {
                            logger.log(Level.WARNING, "", ex);
                        }
                    }
                }
            });
            cdDriveChooserContent.add(btn);
        }

        // Earlier content, such as a drive chooser, is removed so that only this chooser is shown.
        cdDriveChooser.getChildren().clear();
        cdDriveChooser.getChildren().add(cdDriveChooserContent);

        // The overlay fades from 0 to 0.8 opacity, so the screen stays faintly visible behind it.
        FadeTransition ft = new FadeTransition(Duration.millis(500), cdDriveChooser);
        ft.setFromValue(0);
        ft.setToValue(0.8);
        ft.play();
        cdDriveChooser.setVisible(true);
    }

    /**
     * Shows one button per drive in a single row under a label that spans all of them. For 3
     * drives the columns are "push[][][]push" and the label gets "spanx 3".
     */
    public void showCDDriveChooser(GCDDriveVector vector) {
        String pushes = "";
        for (int i = 0; i < vector.size(); i++) {
            pushes += "[]";
        }
        String columnConstraints = String.format("push%spush", pushes);
        MigPane cdDriveChooserContent = new MigPane("gap 20", columnConstraints, "push[][]push");
        Label msgLabel = new Label("Choose CD drive:");
        cdDriveChooserContent.add(msgLabel, String.format("wrap, spanx %d, center", vector.size()));
        for (Iterator<GCDDrive> it = vector.iterator(); it.hasNext();) {
            GCDDrive drive = it.next();
            // A drive whose name can't be read is listed as "Untitled". Its button still selects
            // the drive object held in its user data.
            String driveName = "Untitled";
            try {
                driveName = drive.getName();
            } catch (GException ex) {
                logger.log(Level.WARNING, "", ex);
            }
            Button btn = new Button(driveName);
            btn.setUserData(drive);
            btn.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    GCDDrive drive = (GCDDrive) btn.getUserData();
                    setCurrentCDDrive(drive);
                    hideCDDriveChooser();
                }
            });
            cdDriveChooserContent.add(btn);
        }

        // Content is added without clearing the children first, unlike showCDChooser.
        cdDriveChooser.getChildren().add(cdDriveChooserContent);

        FadeTransition ft = new FadeTransition(Duration.millis(500), cdDriveChooser);
        ft.setFromValue(0);
        ft.setToValue(0.8);
        ft.play();
        cdDriveChooser.setVisible(true);
    }

    /**
     * Fades out from the current opacity and hides the overlay afterwards. Both the drive chooser
     * and the FreeDB match chooser use it.
     */
    final void hideCDDriveChooser() {
        FadeTransition ft = new FadeTransition(Duration.millis(500), cdDriveChooser);
        ft.setToValue(0);
        ft.setOnFinished(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent arg0) {
                cdDriveChooser.setVisible(false);
            }
        });
        ft.play();
    }

    /**
     * Order matters: readCDInfo reads the drive from Main.app, so the drive must be set first.
     */
    final void setCurrentCDDrive(GCDDrive drive) {
        Main.app.setCurrentCDDrive(drive);
        readCDInfo();
    }

    /**
     * Finds the drive for the reported path and selects it on the FX thread. A GException while
     * enumerating is logged, and no drive is selected.
     */
    @Override
    public void cdInjected(Path path, String prevName) {
        GSystem system = null;
        try {
            system = PlayerNative.GetGotchaSystemInstance();
            GCDDriveVector vector = system.enumerateCDDrives();
            // First looks up the drive by the path's absolute file name. If that finds nothing,
            // the loop below compares each drive's path name with the path's string form.
            GCDDrive cd = vector.getCDDriveByPath(path.toFile().getAbsolutePath());

            if (cd == null) {
                for (Iterator<GCDDrive> it = vector.iterator(); it.hasNext();) {
                    GCDDrive drive = it.next();
                    if (drive.getPathName().equals(path.toString())) {
                        cd = drive;
                        break;
                    }
                }
            }
            final GCDDrive finalCdDrive = cd;
            // Selection runs on the FX thread because it updates the UI. If neither lookup
            // matched, null is passed on.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    setCurrentCDDrive(finalCdDrive);
                }
            });
        } catch (GException ex) {
            logger.log(Level.WARNING, "", ex);
        }

    }

    @Override
    public void cdEjected(Path path) {
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                Main.app.setCurrentCDDrive(null);
                showNoCDState();
                Main.app.setCDEjected(true);
            }
        });
    }

    /**
     * Removes the cover and all track rows. A placeholder row present in the list is kept.
     */
    final void showNoCDState() {
        clearCDCover();
        clearCDTrackList();
    }

    private void clearCDCover() {
        showCDCover(null);
    }

    private void clearCDTrackList() {
        List list = trackListView.getItems();
        int items = list.size();
        // Removes every item after the placeholder row; a disc's list has no placeholder, so all go.
        trackListView.getItems().remove(list.contains(null) ? 1 : 0, items);
    }

    @Override
    public void cdChanged(Path path, String prevName, String newName) {
        System.out.println("path = " + path);
        System.out.println("newName = " + newName);
    }

    /**
     * Opens the directory of the last rip if it still exists, otherwise the configured output
     * location.
     */
    final void revealInFinder() {
        if (lastOutputDirectory != null && lastOutputDirectory.exists()) {
            AppPaths.showInFolder(lastOutputDirectory);
        } else {
            AppPaths.showInFolder(SystemPreferences.getInstance().getOutputLocation());
        }
    }
}
