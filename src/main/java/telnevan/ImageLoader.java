/*
 * Interface for loading an image from a URL as a plain Image, a BufferedImage or a Swing
 * ImageIcon.
 */
package telnevan;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public interface ImageLoader {

	public Image loadImage(URL url);

	public BufferedImage loadBufferedImage(URL url);

	public ImageIcon loadImageIcon(URL path);
}
