package telnevan;

import com.thoughtworks.xstream.XStream;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Maps image files to their cached image data.
 * This class can be encoded into XML using XStream.
 */
public class MasterImageCache {
    /**
     * Keys are File objects compared by File.equals, so getImage must use the same path form as
     * addImage; a relative and an absolute path do not match.
     */
    private HashMap images;
    private String name;

    private static Logger LOGGER = Logger.getLogger(MasterImageCache.class.getName());


    /**
     * Creates master cache
     */
    public MasterImageCache(String n) {
		this.name = n;
		images = new HashMap();
    }

    /**
     * Add an image to the cache
     */
    public void addImage(File file, CachedImage image) {
    	this.images.put(file, image);
    }

    /**
     * Set the name of this cache
     * @param n The name
     */
    public void setName(String n) {
		this.name = n;
    }

    /**
     * Returns the images
     */
    public HashMap getImages() {
	    return images;
    }

    /**
     * Returns the name of this cache
     * @return The name
     */
    public String getName() {
	    return name;
    }

    /**
     * Sets the images in this cache
     */
    public void setImages(HashMap images) {
	    this.images = images;
    }

    /**
     * Returns null when the file is not in the cache.
     */
    public CachedImage getImage(File file) {
    	return (CachedImage) this.images.get(file);
    }

    /**
     * Returns false only when the file cannot be opened for writing or closed; the file is closed
     * in every case.
     */
    public boolean saveToFile(File file) {
        // write out xml to a file
        XStream xstream = createXStream();
        try (FileOutputStream output = new FileOutputStream(file)) {
        	System.out.println("file = " + file);
            xstream.toXML(this, output);
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the file is missing or cannot be parsed; any failure is logged, and the
     * stream is closed in every case.
     */
    public static MasterImageCache loadFromFile(File file) {
        XStream xstream = createXStream();
        MasterImageCache rval = null;
        FileInputStream input = null;
        try {
        	input = new FileInputStream(file);
			rval = (MasterImageCache) xstream.fromXML(input);
        } catch (Exception ex) {
        	LOGGER.log(Level.WARNING, "", ex);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					LOGGER.log(Level.WARNING, "", e);
				}
			}
		}

        return rval;
    }

    /**
     * Saving and loading both build XStream here, so the aliases always match. Renaming an alias
     * makes existing cache files unreadable. Rectangle fields are written as XML attributes.
     */
    private static XStream createXStream() {
        XStream xstream = new XStream();
        xstream.alias("image", CachedImage.class);
        xstream.alias("masterimagecache", MasterImageCache.class);
        xstream.allowTypes(new Class[] { MasterImageCache.class, CachedImage.class, Rectangle.class });
        xstream.useAttributeFor(Rectangle.class, "x");
        xstream.useAttributeFor(Rectangle.class, "y");
        xstream.useAttributeFor(Rectangle.class, "width");
        xstream.useAttributeFor(Rectangle.class, "height");
        return xstream;
    }
}
