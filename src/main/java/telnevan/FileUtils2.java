package telnevan;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

/**
 * FileUtils2 is a collection of generic file utilities.
 */

public class FileUtils2 {
	
	private static Logger LOGGER = Logger.getLogger(FileUtils2.class.getName());

    /**
     * Returns the first character of the absolute path, for example "C" for "C:\data" or "/" on
     * Unix.
     */
    public static String getPathPrefix(File file) {
        String path = file.getAbsolutePath();
        String prefix = path.substring(0, 1);

        return prefix;
    }

    /**
     * If no extension added, add the specified one. Do not change old extension if present. 
     */
    public static File addExtensionIfMissing(File file, String extension) {
        String currentExtension = FileUtils2.getExtension(file.getAbsoluteFile());
        File rval = file;
        if (currentExtension == null) {
            rval = new File(file.getAbsolutePath() + "." + extension);
        }

        return rval;
    }

    /**
     * Returns the extension of the specified file, an empty string if the file is null,
     * or null if there is no extension.
     *
     * @param file The file to get the extension of
     * @return The extension
     */
    public static String getExtension(File file) {
        if (file == null) {
            return "";
        }
        return extractExtension(file.getName());
    }

    /**
     * Returns the lower-case extension of the specified name, or null if there is no extension.
     *
     * @param name The name to get the extension of
     * @return the extension
     */
    public static String extractExtension(String name) {
        String ext = null;
        int i = name.lastIndexOf('.');

        // i > 0 treats a leading-dot name like ".profile" as having no extension; the upper bound
        // does the same for a trailing dot. "Cover.JPG" gives "jpg" and "a.tar.gz" gives "gz".
        if (i > 0 && i < name.length() - 1) {
            ext = name.substring(i + 1).toLowerCase();
        }

        return ext;
    }
    
    /**
     * Returns the file of a resource, or null if the resource wasn't found.
     * @param resource path to the resource in the JAR
     * @return the resource file
     */
    public static File getResourceFile(String resource) {
    	File rval = null;
    	try {
			URL url = FileUtils2.class.getResource(resource);
			if (url != null) {
				// The URL path is percent-encoded; decoding turns "%20" into a space. A '+' is
				// escaped first, so URLDecoder keeps it instead of turning it into a space.
				resource = URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8");
				rval = new File(resource);
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.log(Level.WARNING, "", e);
		}

    	return rval;
    }

    /**
     * Same lookup as getResourceFile but returns the decoded path string, or null when the
     * resource is not found.
     */
    public static String getResourcePath(String resource) {
    	String path = null;
    	try {
			URL url = FileUtils2.class.getResource(resource);
			if (url != null) {
				path = URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.log(Level.WARNING, "", e);
		}

    	return path;
    }

    /**
     * Makes a string safe as a file name on Windows, macOS and Linux: the characters
     * \ / : * ? " < > | and control characters become '_', and trailing dots and spaces are
     * dropped. "AC/DC: Live?" gives "AC_DC_ Live_"; a name left empty gives "_".
     */
    public static String toSafeFileName(String name) {
        String safe = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").replaceAll("[. ]+$", "");
        return safe.isEmpty() ? "_" : safe;
    }

    /**
     * Returns the names of the sound devices (mixers) javax.sound.sampled reports; empty when
     * there are none.
     */
    public static Vector<String> getAudioDevices() {
        Vector<String> names = new Vector<String>();
        for (Mixer.Info info : AudioSystem.getMixerInfo()) {
            names.add(info.getName());
        }
        return names;
    }
}
