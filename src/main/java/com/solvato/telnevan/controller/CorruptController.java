/*
 * Controller for a view that needs no setup: initialize does nothing and nothing is registered.
 */
package com.solvato.telnevan.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;

public class CorruptController implements Initializable {

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
    }

}
