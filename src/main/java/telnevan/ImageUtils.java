package telnevan;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Loads images; every method gives null when the URL holds no readable image.
 */
public class ImageUtils {

    private static Logger LOGGER = Logger.getLogger(ImageUtils.class.getName());

    /**
     * The image as it is decoded, in the file's own pixel format.
     */
    public static BufferedImage loadImage(URL url) {
        try {
            BufferedImage image = ImageIO.read(url);
            if (image == null) {
                LOGGER.warning("Not an image: " + url);
            }
            return image;
        } catch (IOException | RuntimeException ex) {
            LOGGER.log(Level.WARNING, "Cannot load " + url, ex);
            return null;
        }
    }

    /**
     * The image copied into TYPE_INT_ARGB, whatever the file's format (palette, grey, ...), so it
     * can be drawn on and read pixel by pixel.
     */
    public static BufferedImage loadBufferedImage(URL url) {
        BufferedImage image = loadImage(url);
        if (image == null || image.getType() == BufferedImage.TYPE_INT_ARGB) {
            return image;
        }
        BufferedImage argb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = argb.createGraphics();
        g2d.drawImage(image, 0, 0, null);
        g2d.dispose();
        return argb;
    }

    public static ImageIcon loadImageIcon(URL url) {
        BufferedImage image = loadImage(url);
        return image == null ? null : new ImageIcon(image);
    }
}
