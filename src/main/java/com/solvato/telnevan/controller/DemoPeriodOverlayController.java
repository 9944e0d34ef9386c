/*
 * Shows a semi-transparent message pane with demo-limit texts taken from the resource bundle, and
 * hides it when OK is pressed. Two methods only set the text and fade the pane in. The restriction
 * message also parks the calling thread on lockObject until the fade-out after OK notifies it.
 * showPane fades to 0.8 opacity when showing and to 0 when hiding, and makes the pane invisible
 * only after the fade.
 */
package com.solvato.telnevan.controller;

import com.solvato.telnevan.Main;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.FadeTransition;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.text.Text;
import javafx.util.Duration;

import org.tbee.javafx.scene.layout.fxml.MigPane;

public class DemoPeriodOverlayController implements UMController, Initializable {

    public MigPane demoPeriodOverlayPane;
    public Text demoPeriodMessage;
    public Button okButton;

    Object lockObject;

    private Logger logger = Logger.getLogger(getClass().getName());

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        Main.context.registerController(this);
    }

    /**
     * Shows the text stored under demo.5minutes_over.
     */
    public void show30MinutesMessage() {
        String messageText = Main.context.getResources().getString("demo.5minutes_over");
        demoPeriodMessage.setText(messageText);
        showPane(true);
    }

    public void show60MinutesMessage() {
        String messageText = Main.context.getResources().getString("demo.10minutes_over");
        demoPeriodMessage.setText(messageText);
        showPane(true);
    }

    // blocks the calling thread until the pane has been closed again
    public void showDemoRestrictionMessage() {
        String messageText = Main.context.getResources().getString("demo.restriction");
        demoPeriodMessage.setText(messageText);
        // The pane is shown through runLater because this method must not run on the FX thread;
        // waiting there would block the OK handler and the fade that release it.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                showPane(true);
            }
        });
        // Each call makes a fresh lock; the fade-out after OK notifies it, and an interrupt also
        // ends the wait and is logged as a warning.
        lockObject = new Object();
        synchronized (lockObject) {
            try {
                lockObject.wait();
            } catch (InterruptedException e) {
                logger.log(Level.WARNING, "", e);
            }
        }
    }

    public void handleOk(ActionEvent actionEvent) {
        showPane(false);
    }

    public void showPane(final boolean show) {
        FadeTransition fadeTransition = new FadeTransition(Duration.millis(500), demoPeriodOverlayPane);
        if (show) {
            fadeTransition.setFromValue(0);
            fadeTransition.setToValue(0.8);
            demoPeriodOverlayPane.setVisible(true);
        } else {
            fadeTransition.setToValue(0);
            fadeTransition.setOnFinished(new EventHandler<ActionEvent>() {
                @Override
                public void handle(final ActionEvent actionEvent) {
                    demoPeriodOverlayPane.setVisible(false);
                    // Null until the restriction message has been shown; after that, a notify with
                    // no thread waiting does nothing.
                    if (lockObject != null) {
                        synchronized (lockObject) {
                            lockObject.notify();
                        }
                    }
                }
            });
        }
        fadeTransition.play();
    }

    @Override
    public void start() {
    }
}
