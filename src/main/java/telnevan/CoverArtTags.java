package telnevan;

import java.awt.image.BufferedImage;

/**
 * Track tags that can also hold the album cover.
 */
public interface CoverArtTags extends TrackTags {
    public void setCoverImage(BufferedImage image);
}
