/*
 * Shows the welcome screen and moves to the rip panel once a CD is available. The screen manager
 * calls start, which creates a CdDriveWatcher, registers this controller as its listener and
 * checks for drives already present. A click on the message box, a drive found at start, or a
 * cdInjected callback all lead to showRipScreen. That method stops the watcher, swaps the label
 * for the progress wheel and asks the screen manager for the rip panel. The auto-rip check box
 * reads and writes the shared SystemPreferences flag.
 */
package com.solvato.telnevan.controller;

import com.solvato.cddrivewatcher.CdListener;
import com.solvato.cddrivewatcher.CdDriveWatcher;
import com.solvato.telnevan.Main;
import com.solvato.telnevan.prefs.SystemPreferences;
import com.solvato.util.HC_OS;

import java.net.URL;
import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.input.MouseEvent;

import model.PlayerNative;
import model.playernative.gotcha.GCDDrive;
import model.playernative.gotcha.GCDDriveVector;
import model.playernative.gotcha.GException;

import org.tbee.javafx.scene.layout.MigPane;

/**
 * Extends SkinController for its skin refresh handler and acts as the CdListener that the drive
 * watcher calls back.
 */
public class WelcomeScreenController extends SkinController implements CdListener, UMController, Initializable {

    @FXML
    public Label injectCDLabel;

    @FXML
    private MigPane putInCDMessageBox;
    @FXML
    private ProgressIndicator cdReadingProgressIndicator;

    // Watchers
    @FXML private CdDriveWatcher watcher;

    /**
     * Package-private and possibly absent from the FXML, so initialize skips it when it was not
     * injected.
     */
    @FXML CheckBox autoRipCheckBox;

    /** Logger for this class */
    private Logger logger = Logger.getLogger(getClass().getName());

    /** Initialize the controller */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Hide the progress indicator
        cdReadingProgressIndicator.setVisible(false);

        // Bind the message box click
        putInCDMessageBox.setOnMouseClicked(
                new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent t) {
                        showRipScreen();
                    }
                }
        );

        // Bind the auto-rip checkbox action and set its initial state
        if (autoRipCheckBox != null) {
            // The stored value is applied before the listener is added, so loading it does not
            // write the preference back.
            autoRipCheckBox.setSelected(
                    SystemPreferences.getInstance().isAutoRip()
            );
            autoRipCheckBox.selectedProperty().addListener(
                    new InvalidationListener() {
                        @Override
                        public void invalidated(Observable ov) {
                            SystemPreferences.getInstance().setAutoRip(
                                    autoRipCheckBox.isSelected()
                            );
                        }
                    }
            );
        }

    }

    /**
     * Reached from a click, from start and from cdInjected. The watcher is null until start runs,
     * hence the check.
     */
    final void showRipScreen() {

        // Stop the watcher
        if (watcher != null) watcher.stop();

        // Hide the label and show the progress indicator
        injectCDLabel.setVisible(false);
        cdReadingProgressIndicator.setVisible(true);

        // Update the message box's content
        putInCDMessageBox.requestLayout();

        // Show the rip panel
        Main.screenManager.showRipPanel(true);
    }

    /** Controller start method */
    @Override
    public void start() {

        // Hide the progress wheel
        cdReadingProgressIndicator.setVisible(false);

        // Start the CD drive watcher
        watcher = new CdDriveWatcher();
        // Each start creates a fresh watcher; the contains check keeps this controller from being
        // registered twice.
        if (!watcher.getListeners().contains(this)) watcher.addListener(this);
        watcher.start();

        // See if there are any CD drives available...
        try {
            GCDDriveVector v = PlayerNative.GetGotchaSystemInstance().enumerateCDDrives();
            if (v != null && v.size() > 0) {
                if (HC_OS.isWindows()) {
                    for (GCDDrive gcdDrive : v) {
                    }
                } else {
                    // On non-Windows systems any enumerated drive goes straight to the rip screen,
                    // without waiting for an injection and without setting a current drive.
                    showRipScreen();
                }
            }
        } catch (GException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    /** Called when a CD is injected into a drive */
    @Override
    public void cdInjected(Path drivePath, String cdLabel) {
        try {
            // Drives are enumerated again on every injection. The injected path is matched by its
            // absolute form, and a null result means no known drive matched, so nothing happens.
            GCDDriveVector v = PlayerNative.GetGotchaSystemInstance().enumerateCDDrives();
            GCDDrive d = v.getCDDriveByPath(drivePath.toFile().getAbsolutePath());
            if (d != null) {
                Main.screenManager.setCurrentCDDrive(d);
                // The current drive is set on the calling thread, but the node changes in
                // showRipScreen are queued onto the JavaFX application thread.
                Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            showRipScreen();
                        }
                    }
                );
            }
        } catch (GException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    /**
     * Ejections and label changes are ignored on this screen.
     */
    @Override
    public void cdEjected(Path path) {
    }

    @Override
    public void cdChanged(Path path, String oldCDName, String newCDName) {
    }

}
