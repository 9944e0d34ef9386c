/*
 * Shows the demo banner whenever the license manager reports no activation, and lets a click on
 * the banner text toggle the activation overlay. It registers itself so that the activation
 * controller can ask it to recheck after the overlay is closed.
 */
package com.solvato.telnevan.controller;

import com.solvato.telnevan.LicenseManager;
import com.solvato.telnevan.Main;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.EventHandler;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;

import org.tbee.javafx.scene.layout.fxml.MigPane;

public class DemoOverlayController implements UMController, Initializable {

    public MigPane demoPane;
    public Label demoText;

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        Main.context.registerController(this);
        // demoText may not have been injected, so the click handler is attached only when it is
        // present.
        if (demoText != null) {
            demoText.setOnMouseClicked(new EventHandler<MouseEvent>() {
                @Override
                public void handle(final MouseEvent event) {
                    Main.context.getController(ActivationOverlayController.class).toggleActivationPane();
                }
            });
        }
        checkDemo();
    }

    public void checkDemo() {
        demoPane.setVisible(!LicenseManager.getInstance().isActivated());
    }

    @Override
    public void start() {

    }

}
