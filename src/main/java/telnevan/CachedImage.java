package telnevan;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * One image of the master image cache: its file, its pixels while being packed, and where it
 * lies in the master image. Written to the cache XML by XStream.
 */
public class CachedImage {

    private File file;

    public BufferedImage image;

    public Rectangle bounds;

    public CachedImage(File file, BufferedImage image) {
        this.file = file;
        this.image = image;
    }
}
