package telnevan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads and writes whole text files and streams as UTF-8.
 */
public class FileScanner {

    private static Logger LOGGER = Logger.getLogger(FileScanner.class.getName());

    /**
     * Returns the file's text, or null when it is missing or cannot be read.
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return readString(new FileInputStream(file));
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "", ex);
            return null;
        }
    }

    /**
     * Replaces the file's content with the text; false when it cannot be written.
     */
    public static boolean writeFile(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "", ex);
            return false;
        }
    }

    /**
     * Reads the stream to its end and closes it. A null stream (a missing resource) or a failed
     * read gives null.
     */
    public static String readString(InputStream in) {
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "", ex);
            return null;
        }
    }
}
