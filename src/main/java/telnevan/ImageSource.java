/*
 * Mutable holder for an image, its offset and scale, and the URL it may be loaded from. copy and
 * clone make a shallow copy that shares the same Image, Point2D and URL objects.
 */
package telnevan;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.net.URL;

public class ImageSource {
    public Image image;

    public Point2D offset;

    public double scale = 1.0;

    public URL url;

    public ImageSource(Image image, Point2D offset, double scale, URL url) {
        this.image = image;
        this.offset = offset;
        this.scale = scale;
        this.url = url;
    }
    
    public ImageSource copy() {
        return new ImageSource(this.image, this.offset, this.scale, this.url);
    }

    @Override
    public Object clone() {
        return copy();
    }

}
