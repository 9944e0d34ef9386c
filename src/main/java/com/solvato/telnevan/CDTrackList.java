package com.solvato.telnevan;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The disc in a drive: its CDDB disc id and query ("discid ntracks off1 ... offN seconds", offsets
 * in frames of 1/75 s), what the disc database tells of it, and its tracks.
 */
public class CDTrackList {

    static final int FRAMES_PER_SECOND = 75;

    private String discId = "";
    private String cddbQuery = "";
    private int[] offsets = new int[0];
    private long discLength;
    private String artist;
    private String album;
    private String genre;
    private String year;
    private String revision;
    private String submittedVia;
    private ObservableList<TrackListItem> tracks = FXCollections.observableArrayList();

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public String getCddbQueryString() {
        return cddbQuery;
    }

    /**
     * Takes the track offsets and the disc length in seconds from the query.
     */
    public void setCddbQuery(String query) {
        cddbQuery = query;
        String[] parts = query.trim().split("\\s+");
        int count = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        offsets = new int[count];
        for (int i = 0; i < count; i++) {
            offsets[i] = Integer.parseInt(parts[2 + i]);
        }
        discLength = count > 0 ? Long.parseLong(parts[2 + count]) : 0;
    }

    public int[] getOffsets() {
        return offsets;
    }

    public int getTrackCount() {
        return offsets.length;
    }

    /**
     * In seconds.
     */
    public long getDiscLength() {
        return discLength;
    }

    public void setDiscLength(long seconds) {
        discLength = seconds;
    }

    /**
     * Whole seconds of the zero-based track: to the next track's offset, the last to the disc's end.
     */
    public int getTrackDuration(int index) {
        if (index + 1 < offsets.length) {
            return (offsets[index + 1] - offsets[index]) / FRAMES_PER_SECOND;
        }
        return (int) (discLength - offsets[index] / FRAMES_PER_SECOND);
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setSubmittedVia(String submittedVia) {
        this.submittedVia = submittedVia;
    }

    public ObservableList<TrackListItem> getTrackItems() {
        return tracks;
    }

    public void setTracks(ObservableList<TrackListItem> tracks) {
        this.tracks = tracks;
    }
}
