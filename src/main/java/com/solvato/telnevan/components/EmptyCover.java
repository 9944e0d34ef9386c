/*
 * Blank 400 by 400 cover image that fills its pixels from a snapshot of an empty region styled
 * with the "empty-cover" class.
 */
package com.solvato.telnevan.components;

import javafx.application.Platform;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Region;

public class EmptyCover extends WritableImage {

    public EmptyCover() {
        super(400, 400);
        final Region region = new Region();
        region.setPrefWidth(400);
        region.setPrefHeight(400);
        region.getStyleClass().add("empty-cover");
        // A snapshot has to be taken on the FX thread, so the image stays empty until this posted
        // task runs.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                region.snapshot(new SnapshotParameters(), EmptyCover.this);
            }
        });
    }

}
