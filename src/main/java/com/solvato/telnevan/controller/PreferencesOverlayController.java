package com.solvato.telnevan.controller;

import com.solvato.telnevan.Main;
import com.solvato.telnevan.prefs.SystemPreferences;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.DirectoryChooser;
import javafx.util.Duration;

import org.tbee.javafx.scene.layout.MigPane;

import telnevan.AppPaths;

/**
 * Controller for the preferences overlay. The output location is written to the preferences only
 * in okHandle, so browsing changes just the text field until OK, close or Enter.
 */
public class PreferencesOverlayController implements UMController, Initializable {

    // ---- Main Panel ---- \\
    @FXML
    private Button okButton;

    // ---- Preferences ---- \\

    // Overlay Window
    @FXML
    private MigPane preferencesOverlay;
    @FXML
    private Button closePrefsButton;

    // Buttons
    @FXML
    public Button showInFinderButton;

    // Check boxes
    public CheckBox autoRipCheckBox;

    // Text fields
    @FXML
    TextField outputLocationTextField;

    @FXML
    private Button browseButton;

    /** Initialize the controller */
    public void initialize(URL url, ResourceBundle rb) {

        // Register this controller with our screen display manager
        Main.screenManager.registerController(this);

        // Bind the OK button action
        if (okButton != null) okButton.setOnAction(
                new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent t) {
                        okHandle();
                    }
                }
        );

        // Bind the showInFinder button action
        if (showInFinderButton != null) {
            showInFinderButton.setOnAction(
                    new EventHandler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            revealInFinder();
                        }
                    });
        }

        // Bind the auto-rip checkbox action and set its initial state
        if (autoRipCheckBox != null) {
            // The stored value is set before the listener is added, so loading it does not write
            // it straight back to the preferences.
            autoRipCheckBox.setSelected(
                    SystemPreferences.getInstance().isAutoRip()
            );
            // The cast holds because this listener is only registered on selectedProperty, which
            // is a BooleanProperty.
            autoRipCheckBox.selectedProperty().addListener(
                    new InvalidationListener() {
                        @Override
                        public void invalidated(Observable ov) {
                            SystemPreferences.getInstance().setAutoRip(
                                    ((BooleanProperty) ov).get()
                            );
                        }
                    }
            );
        }

        // Set up the output location text field
        if (outputLocationTextField != null) {

            // Disable the text field and fill it with the stored output location;
            // the enter key applies the value to the prefs
            outputLocationTextField.setDisable(true);
            // The field starts with the stored location, so browse and reveal use the saved path
            // until the user picks another one.
            outputLocationTextField.setText(SystemPreferences.getInstance().getOutputLocation().getAbsolutePath());
            outputLocationTextField.setOnKeyPressed(
                    new EventHandler<KeyEvent>() {
                        @Override
                        public void handle(KeyEvent keyEvent) {
                            if (keyEvent.getCode().equals(KeyCode.ENTER)) okHandle();
                        }
                    }
            );
        }

        // Bind the browse button
        if (browseButton != null) {
            browseButton.setOnAction(
                    new EventHandler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            DirectoryChooser dirChooser = new DirectoryChooser();
                            dirChooser.setTitle("Choose Output Directory");
                            // The chooser opens at the text field's path when that is an existing
                            // folder, and at its own default otherwise.
                            File currentDirectory = getOutputLocationFromTextField();
                            if (currentDirectory.isDirectory()) {
                                dirChooser.setInitialDirectory(currentDirectory);
                            }
                            File chosenDirectory = dirChooser.showDialog(Main.primaryStage);
                            // A null result means the dialog was cancelled, and the field keeps
                            // its previous path.
                            if (chosenDirectory != null) {
                                outputLocationTextField.setText(chosenDirectory.getAbsolutePath());
                            }
                        }
                    }
            );
        }

        // Bind the prefs close button
        if (closePrefsButton != null) {
            // Closing the panel also saves the text field's path, the same as OK.
            closePrefsButton.setOnAction(
                    new EventHandler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent t) {
                            okHandle();
                        }
                    }
            );
        }
    }

    final void revealInFinder() {
        AppPaths.showInFolder(this.getOutputLocationFromTextField());
    }

    /**
     * Get the output location from the value in the output location text field
     */
    final File getOutputLocationFromTextField() {
        // The text is used as is. Nothing checks that the path exists or is a directory.
        return new File(outputLocationTextField.getText());
    }

    /**
     * Upon hitting the OK button, set the output directory to be what is in the text box
     */
    public void okHandle() {
        // The path is saved before the hide animation starts, so it is stored even though the
        // panel only slides away.
        SystemPreferences.getInstance().setOutputLocation(getOutputLocationFromTextField());
        showPreferences(false);
    }

    /**
     * Show or hide the preferences panel based on the boolean 'show'
     */
    public void showPreferences(boolean show) {

        // Show the panel with an animation
        if (show) {

            // Execute the animation
            preferencesOverlay.setTranslateY(preferencesOverlay.getHeight());
            // The offset set just above places the panel one full height below its resting place
            // before it becomes visible. It then slides up to 0 over 150 ms instead of flashing in
            // place first.
            preferencesOverlay.setVisible(true);
            Timeline timeline = new Timeline(
                    new KeyFrame(Duration.millis(150), new KeyValue(preferencesOverlay.translateYProperty(), 0))
            );
            timeline.play();

            // Hide the preferences with an animation
        } else {
            // The panel slides down by its current height over 150 ms. Its visible flag is not
            // changed here.
            Timeline timeline = new Timeline(
                    new KeyFrame(Duration.millis(150), new KeyValue(preferencesOverlay.translateYProperty(), preferencesOverlay.getHeight()))
            );
            timeline.play();
        }
    }

    /** Nothing to do here */
    @Override
    public void start() {}
}
