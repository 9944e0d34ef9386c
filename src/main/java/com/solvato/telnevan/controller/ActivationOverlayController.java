/*
 * Drives the activation overlay: a form for order number and serial that slides in from above,
 * with success or error panels cross-faded in its place. The fields start from the stored
 * preferences, and a successful activation writes both values back and shows the success panel.
 * currentNode tracks which panel is on screen, so each cross-fade knows what to fade out. Closing
 * slides the overlay away and asks the demo controller to recheck whether its banner should show.
 */
package com.solvato.telnevan.controller;

import com.solvato.telnevan.LicenseManager;
import com.solvato.telnevan.Main;
import com.solvato.telnevan.prefs.SystemPreferences;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.animation.FadeTransition;
import javafx.animation.ParallelTransition;
import javafx.animation.TranslateTransition;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.util.Duration;

import org.tbee.javafx.scene.layout.fxml.MigPane;

public class ActivationOverlayController implements UMController, Initializable {

    public MigPane activationOverlaySuccessfulMessage;
    public MigPane activationOverlayForm;
    public MigPane activationOverlayErrorMessage;
    public TextField serialNo;
    public TextField orderNumber;
    public MigPane activationOverlay;
    public Button closePrefsButton;

    Node currentNode = null;

    public void initialize(final URL url, final ResourceBundle resourceBundle) {
        // Registering lets other controllers, such as the demo overlay, look this one up.
        Main.context.registerController(this);
        currentNode = activationOverlayForm;
        orderNumber.setText(SystemPreferences.getInstance().getOrderNumber());
        serialNo.setText(SystemPreferences.getInstance().getSerialNo());
    }

    public void handleActivate(final ActionEvent actionEvent) {
        String orderNoStr = orderNumber.getText().trim();
        String serialNoStr = serialNo.getText().trim();
        if (LicenseManager.getInstance().activate(orderNoStr, serialNoStr)) {
            SystemPreferences.getInstance().setOrderNumber(orderNumber.getText());
            SystemPreferences.getInstance().setSerialNo(serialNo.getText());
            showMessage(activationOverlaySuccessfulMessage);
        } else {
            showMessage(activationOverlayErrorMessage);
        }
    }

    /**
     * Fades currentNode out and node in together over 500 ms. The old node is hidden and
     * currentNode moved only when the fade-in ends, so a second call before then fades out the
     * same previous node again.
     */
    public void showMessage(final Node node) {
        FadeTransition currentMessageTransition = new FadeTransition(Duration.millis(500), currentNode);
        currentMessageTransition.setToValue(0);

        FadeTransition newMessageTransition = new FadeTransition(Duration.millis(500), node);
        newMessageTransition.setFromValue(0);
        newMessageTransition.setToValue(1);
        newMessageTransition.setOnFinished(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent actionEvent) {
                currentNode.setVisible(false);
                currentNode = node;
            }
        });

        ParallelTransition animation = new ParallelTransition(currentMessageTransition, newMessageTransition);

        // Opacity is zeroed before the node becomes visible, so it does not flash at full opacity
        // before the fade starts.
        node.setOpacity(0);
        node.setVisible(true);
        animation.play();
    }

    public void handleBack(final ActionEvent actionEvent) {
        showMessage(activationOverlayForm);
    }

    @Override
    public void start() {

    }

    public void toggleActivationPane() {
        // Visibility serves as the state, so a toggle during a hide slide still sees the overlay
        // as visible and hides it again.
        showActivationPane(!activationOverlay.isVisible());
    }

    /**
     * Slides over 150 ms by the overlay's preferred height. Showing starts one height above and
     * moves to 0. Hiding moves up and sets the overlay invisible only once the slide ends, so the
     * exit stays on screen.
     */
    public void showActivationPane(final boolean shouldShow) {
        if (shouldShow) {
            TranslateTransition transition = new TranslateTransition(Duration.millis(150), activationOverlay);
            transition.setFromY(-activationOverlay.getPrefHeight());
            transition.setToY(0);
            activationOverlay.setVisible(true);
            transition.play();
        } else {
            TranslateTransition transition = new TranslateTransition(Duration.millis(150), activationOverlay);
            transition.setToY(-activationOverlay.getPrefHeight());
            transition.setOnFinished(new EventHandler<ActionEvent>() {
                @Override
                public void handle(final ActionEvent actionEvent) {
                    activationOverlay.setVisible(false);
                }
            });
            transition.play();
        }
    }

    public void handleClose(final ActionEvent actionEvent) {
        showActivationPane(false);
        checkDemo();
    }

    private void checkDemo() {
        // Requires a registered DemoOverlayController, otherwise getController returns null.
        DemoOverlayController demoController = Main.context.getController(DemoOverlayController.class);
        demoController.checkDemo();
    }


}
