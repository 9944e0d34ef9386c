/*
 * Renders a TrackListItem as a MigPane row whose controls are built once per cell and rebound each
 * time the list reuses the cell for another item. The check box is bound both ways, so ticking it
 * selects the track.
 */
package com.solvato.telnevan;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ProgressBar;

import org.tbee.javafx.scene.layout.MigPane;

/**
 * One row of the track list: a check box selecting the track, its number, title, artist,
 * duration and rip progress. The list's null placeholder row stays empty.
 */
public class TrackListCell extends ListCell<TrackListItem> {

    /**
     * Six columns for the six controls in the order they are added: check box, fixed 30-pixel
     * number, two growing text columns, a fixed 50-pixel right-aligned duration and a fixed
     * 100-pixel progress bar.
     */
    private final MigPane row = new MigPane("ins 2 6 2 6", "[][30!][grow, fill][grow, fill][50!, right][100!]", "[]");
    private final CheckBox selected = new CheckBox();
    private final Label number = new Label();
    private final Label title = new Label();
    private final Label artist = new Label();
    private final Label duration = new Label();
    private final ProgressBar progress = new ProgressBar();
    private TrackListItem shown;

    public TrackListCell() {
        getStyleClass().add("track-list-cell");
        progress.setMaxWidth(Double.MAX_VALUE);
        row.add(selected);
        row.add(number);
        row.add(title);
        row.add(artist);
        row.add(duration);
        row.add(progress, "growx");
    }

    @Override
    protected void updateItem(TrackListItem item, boolean empty) {
        super.updateItem(item, empty);
        // The earlier item's two-way binding must be undone, or ticking this cell would also
        // change the item it showed before.
        if (shown != null) {
            selected.selectedProperty().unbindBidirectional(shown.selectedProperty());
            shown = null;
        }
        setText(null);
        if (empty || item == null) {
            setGraphic(null);
            return;
        }
        shown = item;
        selected.selectedProperty().bindBidirectional(item.selectedProperty());
        number.textProperty().bind(item.trackNumberProperty().asString("%02d"));
        title.textProperty().bind(item.titleProperty());
        artist.textProperty().bind(item.artistProperty());
        // Read once, not bound: 185 seconds shows as 3:05.
        int seconds = item.durationProperty().get();
        duration.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
        progress.progressProperty().bind(item.progressProperty());
        setGraphic(row);
    }
}
