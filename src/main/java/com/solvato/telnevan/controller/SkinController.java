package com.solvato.telnevan.controller;

import com.solvato.telnevan.Main;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javafx.concurrent.Task;
import javafx.fxml.Initializable;

/**
 * Base class for all controllers which can skin.
 */
public class SkinController implements Initializable {

    /** Logger for this class */
    private Logger logger = Logger.getLogger(getClass().getName());

    /** Task, if one is running */
    public Task task;

    public void initialize(URL url, ResourceBundle rb) {

    }

    /**
     * Subclasses inherit this handler, which asks the screen manager to reapply the skin.
     */
    public void handleRefreshSkin() {
        Main.screenManager.refreshSkin();

    }
}
