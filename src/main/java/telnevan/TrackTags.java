package telnevan;

/**
 * Tags written into a ripped track's file.
 */
public interface TrackTags {
    public void setArtist(String artist);
    public void setTitle(String title);
    public void setAlbum(String album);
    public void setTrackNumber(int trackNumber);
    public void save();
}
