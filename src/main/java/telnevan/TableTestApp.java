/*
 * Starts a demo window holding a sortable, read-only JXTable over a DemoTableModel built with 30.
 * main picks the look and feel first and then builds the panel, whose constructor creates and
 * shows the frame.
 */
package telnevan;

import ch.randelshofer.quaqua.QuaquaManager;

import com.solvato.util.HC_OS;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXTable;

/**
 * Sortable table demo.
 */
public class TableTestApp extends JPanel {
  private JFrame frame;

  public TableTestApp() {
    frame = new JFrame("Test");
    frame.setSize(800, 600);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    final JXTable table = new JXTable();
    DemoTableModel baseModel = new DemoTableModel(table, 30);
    table.setModel(baseModel);
    table.setEditable(false);
    table.setSortable(true);
    frame.add(new JScrollPane(table));
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }

  /**
   * Runs the application
   *
   * @param args no arg required
   */
  public static void main(String[] args) {
    try {
      // On Mac OS X, limits Quaqua to the listed UI parts and sets its tab properties before
      // installing the system look and feel; other systems get the system look and feel directly.
      if (HC_OS.isMacOSX()) {
        Set include = new HashSet();
        include.add("ColorChooser");
        include.add("FileChooser");
        include.add("Browser");
        include.add("SplitPane");
        include.add("ComboBox");
        include.add("Button");
        include.add("PopupMenu");
        include.add("OptionPane");
        include.add("Sheet");
        include.add("ToolTip");
        QuaquaManager.setIncludedUIs(include);
        System.setProperty("Quaqua.tabLayoutPolicy", "auto");
        System.setProperty("Quaqua.TabbedPane.contentBorderPainted", "false");
        System.setProperty("Quaqua.TabbedPane.shortenTabs", "false");
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } else {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
    } catch (Exception e) {
      e.printStackTrace();

    }
    // The instance is not kept; the frame it shows keeps the application running, and closing that
    // frame exits the JVM.
    new TableTestApp();
  }
}
