/*
 * Track list with a hidden progress indicator stacked over its centre, shown or hidden through
 * showProgress.
 */
package com.solvato.telnevan.components;

import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.StackPane;

public class TrackView extends StackPane {
    
    private ListView listView;
    private ProgressIndicator progressIndicator;

    public TrackView() {
        listView = new ListView();
        listView.setId("trackListView");
        progressIndicator = new ProgressIndicator();
        progressIndicator.setVisible(false);
        progressIndicator.setMaxHeight(64);
        // Copying the max height into the max width keeps the indicator a 64 by 64 square instead
        // of stretching over the list.
        progressIndicator.setMaxWidth(progressIndicator.getMaxHeight());
        getChildren().addAll(listView, progressIndicator);
    }
    
    public void showProgress(final boolean show) {
        progressIndicator.setVisible(show);
    }
    
}
