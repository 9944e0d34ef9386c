/*
 * Holds each track's number, titles, duration, source path, cover link, selection and rip progress
 * as JavaFX properties. TrackListCell binds to the number, title, artist, selected and progress
 * properties, so setting them updates a shown row at once, while duration is read only when the
 * row is filled.
 */
package com.solvato.telnevan;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * One track of the disc as the track list shows it. New tracks are selected for ripping.
 */
public class TrackListItem {

    private final IntegerProperty trackNumber = new SimpleIntegerProperty();
    private final IntegerProperty totalTracks = new SimpleIntegerProperty();
    private final StringProperty title = new SimpleStringProperty();
    private final StringProperty artist = new SimpleStringProperty();
    /** In seconds. */
    private final IntegerProperty duration = new SimpleIntegerProperty();
    private final StringProperty sourcePath = new SimpleStringProperty();
    private final StringProperty coverUrl = new SimpleStringProperty();
    /**
     * TrackListCell binds its check box both ways to this, so the user's tick and setSelected stay
     * in step.
     */
    private final BooleanProperty selected = new SimpleBooleanProperty(true);
    /** From 0 to 1. */
    private final DoubleProperty progress = new SimpleDoubleProperty();

    /**
     * TrackListCell shows this with two digits: 7 appears as 07.
     */
    public IntegerProperty trackNumberProperty() {
        return trackNumber;
    }

    public int getTrackNumber() {
        return trackNumber.get();
    }

    public void setTrackNumber(int number) {
        trackNumber.set(number);
    }

    public void setTotalTracks(int total) {
        totalTracks.set(total);
    }

    public StringProperty titleProperty() {
        return title;
    }

    public String getTitle() {
        return title.get();
    }

    public void setTitle(String value) {
        title.set(value);
    }

    public StringProperty artistProperty() {
        return artist;
    }

    public String getArtist() {
        return artist.get();
    }

    public void setArtist(String value) {
        artist.set(value);
    }

    public IntegerProperty durationProperty() {
        // TrackListCell reads this once per update, so a later change does not refresh a visible
        // row until the cell is updated again.
        return duration;
    }

    public void setDuration(int seconds) {
        duration.set(seconds);
    }

    public String getSourcePath() {
        return sourcePath.get();
    }

    public void setSourcePath(String path) {
        sourcePath.set(path);
    }

    public void setCoverUrl(String url) {
        coverUrl.set(url);
    }

    public BooleanProperty selectedProperty() {
        return selected;
    }

    public boolean isSelected() {
        return selected.get();
    }

    public void setSelected(boolean value) {
        selected.set(value);
    }

    public DoubleProperty progressProperty() {
        return progress;
    }

    /**
     * Stored as given with no clamping to 0..1; a ProgressBar bound to it shows a negative value
     * as indeterminate.
     */
    public void setProgress(double value) {
        progress.set(value);
    }
}
