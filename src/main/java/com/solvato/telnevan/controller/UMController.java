package com.solvato.telnevan.controller;

/**
 * start is separate from initialize. WelcomeScreenController, for example, creates and starts its
 * CD watcher in start rather than in initialize.
 */
public interface UMController {

    /**
     * Start the controller
     *
     * Notes: A controller also needs to
     * implement the javafx.fxml.Initializable interface and implement the
     * following method within your controller:
     *
     * public void initialize(URL url, ResourceBundle rb) {
     *
     * ... Set the controller reference here, handle other initialization ...
     *
     * // Register this controller with our screen display manager
     * Main.screenManager.registerController(this);
     * }
     */
    void start();

}
