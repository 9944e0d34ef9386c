/*
 * Tests that start the table demo, the recolouring panel and the drive window on the Swing event
 * thread and check what they show: a header click sorts the demo's 30 rows, the panel's button
 * changes a cell's background to the panel's own, and a drive insertion names the drive in a
 * label. Each test is skipped without a display, and all windows are disposed after it.
 */
package telnevan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Paths;
import java.text.Collator;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assert;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The table programs and the drive window, each started as its main starts it.
 */
public class TableProgramsTest {
  @Before
  public void needsDisplay() {
    // Every test builds real windows, so a headless run skips instead of failing.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
  }

  @After
  public void closeWindows() {
    // Disposes windows the programs opened themselves too, so a later test's window scan cannot
    // pick up a stale table.
    for (Window w : Window.getWindows()) {
      w.dispose();
    }
  }

  /**
   * Depth-first search that tests each child before descending into it and returns the first
   * match, or null when there is none.
   */
  static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
      T found = child instanceof Container ? find((Container) child, type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  @Test
  public void headerClickSortsDemoTable() throws Exception {
    final JTable[] table = new JTable[1];
    onEdt(new Runnable() {
      public void run() {
        new TableTestApp();
        for (Window w : Window.getWindows()) {
          // A window that is not showing keeps the previous value, so the table of the last
          // showing window wins.
          table[0] = w.isShowing() ? find(w, JTable.class) : table[0];
        }
        Rectangle name = table[0].getTableHeader().getHeaderRect(1);
        // Clicks 5 pixels inside the header cell of column 1, the column the loop below checks.
        table[0].getTableHeader().dispatchEvent(new MouseEvent(table[0].getTableHeader(),
            MouseEvent.MOUSE_CLICKED, 0, 0, name.x + 5, name.y + 5, 1, false, MouseEvent.BUTTON1));
      }
    });
    Assert.assertEquals(30, table[0].getRowCount());
    // Each neighbouring pair must be in non-descending Collator order.
    for (int i = 1; i < table[0].getRowCount(); i++) {
      Assert.assertTrue(Collator.getInstance().compare(table[0].getValueAt(i - 1, 1),
          table[0].getValueAt(i, 1)) <= 0);
    }
  }

  @Test
  public void testButtonRecoloursTable() throws Exception {
    onEdt(new Runnable() {
      public void run() {
        VariableTableTestPanel panel = new VariableTableTestPanel();
        JTable table = find(panel, JTable.class);
        Color before = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).getBackground();
        ((JButton) panel.getComponent(1)).doClick();
        Color after = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).getBackground();
        Assert.assertNotEquals(before, after);
        Assert.assertEquals(panel.getBackground(), after);
      }
    });
  }

  @Test
  public void insertionNamesDrive() throws Exception {
    final DriveWindow[] window = new DriveWindow[1];
    onEdt(new Runnable() {
      public void run() {
        window[0] = new DriveWindow();
      }
    });
    window[0].cdInjected(Paths.get("cdrom"), "Disc");
    // Reads the label on the event thread once the call has returned.
    onEdt(new Runnable() {
      public void run() {
        Assert.assertEquals("CD-Drive: cdrom", window[0].driveLabel.getText());
      }
    });
  }
}
