package telnevan;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands links and folders to the desktop: the browser and the file manager.
 */
public class AppPaths {

    private static Logger LOGGER = Logger.getLogger(AppPaths.class.getName());

    /**
     * Opens the link in the default browser.
     */
    public static void openUrl(final URL url) {
        runOnDesktop(new Runnable() {
            public void run() {
                try {
                    Desktop.getDesktop().browse(url.toURI());
                } catch (IOException | URISyntaxException | RuntimeException ex) {
                    LOGGER.log(Level.WARNING, "Cannot open " + url, ex);
                }
            }
        });
    }

    /**
     * Opens the folder in the file manager; for a file, the folder holding it. A path that does not
     * exist yet opens its nearest existing parent.
     */
    public static void showInFolder(File file) {
        File folder = file == null ? null : file.getAbsoluteFile();
        while (folder != null && !folder.isDirectory()) {
            folder = folder.getParentFile();
        }
        if (folder == null) {
            LOGGER.warning("No folder to show for " + file);
            return;
        }
        final File target = folder;
        runOnDesktop(new Runnable() {
            public void run() {
                try {
                    Desktop.getDesktop().open(target);
                } catch (IOException | RuntimeException ex) {
                    LOGGER.log(Level.WARNING, "Cannot show " + target, ex);
                }
            }
        });
    }

    /**
     * Desktop calls can block (and may hang when made on the JavaFX thread), so they run on a
     * thread of their own.
     */
    private static void runOnDesktop(Runnable action) {
        if (!Desktop.isDesktopSupported()) {
            LOGGER.warning("No desktop to hand this to on this system");
            return;
        }
        Thread thread = new Thread(action, "AppPaths");
        thread.setDaemon(true);
        thread.start();
    }
}
