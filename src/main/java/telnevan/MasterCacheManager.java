/*
 * Packs every file in a folder side by side into one wide PNG and records each file's rectangle in
 * a MasterImageCache saved as XML. Later it loads the XML and the PNG back and cuts a file's image
 * out by its rectangle. The shared instance comes from getInstance. initialize must run before
 * packImages or loadMasterCache, and loadMasterCache must succeed before getSubImage returns
 * anything.
 */
package telnevan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Handles the 'mastercache.xml' cache file (xml) and the 'masterimagecache.png' master image.
 */
public class MasterCacheManager {
    private File masterImageFile = null;

    /**
     * A relative path, so the XML is read and written in the working directory, not in cacheDir.
     */
    private File cacheFile = new File("mastercache.xml");
    public static MasterCacheManager instance = null;
    private boolean initialized = false;
    private File cacheDir;
    
    private BufferedImage masterImage;

    private Logger logger = Logger.getLogger(getClass().getName());
	private MasterImageCache masterCache;

    private boolean isInitialized() {
		if (!initialized) {
			System.out.print("MasterCacheManager is not initialized! "
					+ "Please initialize before using it.");
			return false;
		}
		return true;
    }

    /**
     * Creates the shared instance lazily on the first call; the synchronized method keeps
     * concurrent first calls from each creating one.
     */
    public static synchronized MasterCacheManager getInstance() {
	if (instance == null) {
	    instance = new MasterCacheManager();
	}

	return instance;
    }

    /**
     * Fixes where the PNG goes, for example cacheDir "c" gives the absolute path of c followed by
     * /masterimagecache.png.
     */
    public void initialize(File cacheDir) {
    	this.cacheDir = cacheDir;
    	initialized = true;
    	masterImageFile = new File( cacheDir.getAbsoluteFile() + File.separator + "masterimagecache.png");
    }

    /**
     * Packs <i>all</i> images in the specified directory into one image.
     *
     * @param folderToPackFrom the directory to pack. Must not be null.
     */
    public boolean packImages(File folderToPackFrom) {
	if (!isInitialized()) {
	    return false;
	}

	int totalWidth = 0;
	int maxHeight = 0;
	File[] files = folderToPackFrom.listFiles();

	// The name is made distinct by the current time in milliseconds.
	MasterImageCache mic = new MasterImageCache("Cache" + System.currentTimeMillis());

	ProgressReporter pr = new ProgressReporter(true);
	pr.begin("\nLoading " + files.length + " images...");
	for (File file : files) {
	    try {
		BufferedImage image = ImageUtils.loadImage(file.toURL());
		int width = image.getWidth();
		int height = image.getHeight();

		// The strip is as wide as all images together and as tall as the tallest, so 40x30 and
		// 60x50 give a 100x50 canvas.
		totalWidth += width;
		maxHeight = Math.max(maxHeight, height);

		CachedImage ci = new CachedImage (file, image);
		mic.addImage(file, ci);
	    } catch (MalformedURLException ex) {
		ex.printStackTrace();
	    }
	}
	pr.end("finished");
	pr.begin("\nPacking to one image...");

	System.out.println("width = " + totalWidth);
	System.out.println("height = " + maxHeight);
	// A new ARGB image starts fully transparent, so the space under shorter images stays
	// transparent.
	BufferedImage masterImage = new BufferedImage(totalWidth, maxHeight,
			BufferedImage.TYPE_INT_ARGB);

	Graphics2D g2d = masterImage.createGraphics();
	int x = 0;
	// Walks the same array in the same order as the loading loop, so x offsets accumulate: 40 wide
	// then 60 wide gives bounds at x=0 and x=40.
	for (File imageFile : files) {
	    CachedImage ci = mic.getImage(imageFile);
	    BufferedImage im = ci.image;
	    g2d.drawImage(im, null, x, 0);
	    ci.bounds = new Rectangle(x, 0, im.getWidth(), im.getHeight());
	    x += im.getWidth();
	    // Drops the pixel reference once drawn, so only the bounds stay in the entry saved below.
	    ci.image = null;
	}
	g2d.dispose();

	try {
	    // If the PNG can't be written, the method returns before the XML is saved.
	    ImageIO.write(masterImage, "png", masterImageFile);
	} catch (IOException ex) {
	    ex.printStackTrace();
	    return false;
	}
	pr.end(">");
	masterImage.flush();
	masterImage = null;

	mic.saveToFile(cacheFile);

	return true;
    }

    public boolean loadMasterCache() {
    	if (!isInitialized()) {
    		return false;
    	}

	    // loadFromFile yields null when the XML can't be read, and getSubImage then warns and
	    // returns null.
	    masterCache = MasterImageCache.loadFromFile(cacheFile);
	    try {
	    	masterImage = ImageUtils.loadImage(masterImageFile.toURL());
	    } catch (MalformedURLException e) {
	    	logger.log(Level.WARNING, "", e);
	    	return false;
	    }

	    return true;
	}

    public BufferedImage getSubImage(File imageFile) {
    	if (masterCache == null) {
    		logger.warning("MasterImageCache not loaded!");
    		return null;
    	}

    	if (imageFile == null) {
    		logger.warning("File is null");
    		return null;
    	}
    	
    	// Lookup uses File equality, which compares path strings, so the caller must pass the same
    	// path form packImages got from listFiles.
    	CachedImage ci = masterCache.getImage(imageFile);
    	if (ci != null) {
	     	// getSubimage shares pixels with masterImage, so drawing on the result also changes
	     	// the master image.
	     	BufferedImage subImage = masterImage.getSubimage(ci.bounds.x, ci.bounds.y, ci.bounds.width,
    				ci.bounds.height);
		    return subImage;
    	} else {
    		logger.warning(String.format("Image %s not in master cache!", imageFile));
    		return null;
    	}
    }
}
