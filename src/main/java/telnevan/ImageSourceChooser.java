package telnevan;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Lets the user pick an image file for an image panel.
 */
public class ImageSourceChooser {

    private static Logger LOGGER = Logger.getLogger(ImageSourceChooser.class.getName());

    /**
     * Shows a file chooser and returns a source for the chosen image, at no offset and scale 1.
     * Cancelling, or a file that is not a readable image, returns the current source unchanged.
     */
    public static ImageSource choose(ImageSource current) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("Images", ImageIO.getReaderFileSuffixes()));
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return current;
        }
        File file = chooser.getSelectedFile();
        try {
            URL url = file.toURI().toURL();
            BufferedImage image = ImageUtils.loadImage(url);
            if (image != null) {
                return new ImageSource(image, new Point2D.Double(0, 0), 1.0, url);
            }
        } catch (MalformedURLException ex) {
            LOGGER.log(Level.WARNING, "", ex);
        }
        LOGGER.warning("Not an image: " + file);
        return current;
    }
}
