/*
 * Implements ImageLoader by passing each URL straight to the matching static ImageUtils method and
 * returning that method's result.
 */
package telnevan;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageLoaderImpl implements ImageLoader {
	
	public Image loadImage(URL url) {
		return ImageUtils.loadImage(url);
	}

	public BufferedImage loadBufferedImage(URL url) {
		return ImageUtils.loadBufferedImage(url);
	}

	public ImageIcon loadImageIcon(URL url) {
		return ImageUtils.loadImageIcon(url);
	}

}
