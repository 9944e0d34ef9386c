/*
 * Lazily created singleton that sets up Swing's appearance. applyLookAndFeel installs Quaqua with
 * a limited set of UI delegates on Mac OS X and the system look and feel elsewhere. wrapInHtml
 * embeds an HTML fragment in a page carrying the classpath stylesheet app.css. The first
 * getInstance call sets a drag-gesture system property and resolves the resource path. UIManager
 * changes affect only components whose UI is created afterwards, so applyLookAndFeel belongs
 * before windows are built.
 */
package telnevan;

import ch.randelshofer.quaqua.QuaquaManager;

import com.solvato.util.HC_OS;

import java.awt.RenderingHints;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

/**
 * Applies the platform look and feel and wraps HTML with the application stylesheet.
 */
public class LookAndFeelManager {
    private static LookAndFeelManager instance;
    private Logger logger = Logger.getLogger(getClass().getName());
    
    private String resourcePath;
    
    /**
     * Sets swing properties and resolves the resource path; use getInstance().
     */
    protected LookAndFeelManager() {
        System.setProperty("sun.swing.enableImprovedDragGesture", "true");        
        resourcePath = FileUtils2.getResourcePath("/res");        
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LookAndFeelManager getInstance() {
        if (instance == null) {
            instance = new LookAndFeelManager();
        }
        return instance;
    }     

    /**
     * Starts as an empty hint map; it is public and mutable.
     */
    public RenderingHints renderingHints = new RenderingHints(null);     
   
    /** Set the User Interface Manager to the System Look and Feel requested */
    public void applyLookAndFeel() {
        UIManager.getLookAndFeel();
        try {
            if (HC_OS.isMacOSX()) {
                // Limits the Quaqua look and feel to these UI delegates.
                Set includes = new HashSet();
                includes.add("ColorChooser");
                includes.add("FileChooser");
                includes.add("Browser");
                includes.add("SplitPane");
                includes.add("RootPane");
                includes.add("Sheet");
                QuaquaManager.setIncludedUIs(includes);
                // These properties are set before setLookAndFeel, so they are already in place
                // when Quaqua is installed.
                System.setProperty("Quaqua.tabLayoutPolicy", "auto");
                System.setProperty("Quaqua.TabbedPane.contentBorderPainted",
                        "false");
                System.setProperty("Quaqua.TabbedPane.shortenTabs", "false");
                UIManager.put("TitledBorder.border", UIManager.getBorder("TitledBorder.aquaVariant"));
                UIManager.setLookAndFeel("ch.randelshofer.quaqua.QuaquaLookAndFeel");
            } else if (HC_OS.isWindows()) {
                // Windows and all other platforms use the same system look and feel.
                UIManager.setLookAndFeel(UIManager
                        .getSystemLookAndFeelClassName());
            } else {
                UIManager.setLookAndFeel(UIManager
                        .getSystemLookAndFeelClassName());
            }
        } catch (Exception ex) {
            // Any failure, such as a missing look-and-feel class, is logged as a warning, and the
            // look and feel in place before the call remains.
            logger.log(Level.WARNING, "", ex);
        }
        if (!HC_OS.isMacOSX()) {
        }
    }       
     
        
    public String wrapInHtml(String html) {
        // The stylesheet is read again on every call. For example, "<b>Hi</b>" becomes
        // "<html><head><style>CSS</style></head><body><b>Hi</b></body></html>", with CSS standing
        // for the app.css text.
        String css = FileScanner.readString(this.getClass()
                .getResourceAsStream("/res/tpl/app.css"));
        return String
                .format("<html><head><style>%s</style></head><body>%s</body></html>",
                        css, html);
    }


}
