/*
 * Drives real mouse drags with java.awt.Robot between two TransferTable instances in an
 * undecorated frame. Each test records column 1 of both tables, drags the selection, then compares
 * the columns with the order expected after the drop. The source has 6 rows with rows 1 to 3
 * selected, and the target has 4 rows. A display is required; headless runs are skipped before
 * anything is built.
 */
package telnevan;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Rows dragged with the mouse from one TransferTable to another.
 */
public class RowTransferTest {
  /**
   * Set on the event thread in showTables, then read by the tests and close.
   */
  JFrame frame;
  TransferTable source;
  TransferTable target;

  @Before
  public void showTables() throws Exception {
    org.junit.Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    // invokeAndWait builds the frame on the event thread and returns only once the frame is
    // showing and the selection is set.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        frame = new JFrame();
        frame.setUndecorated(true);
        frame.setLayout(new GridLayout(1, 2));
        source = new TransferTable();
        source.setModel(new DemoTableModel(source, 6));
        target = new TransferTable();
        target.setModel(new DemoTableModel(target, 4));
        frame.add(new JScrollPane(source));
        frame.add(new JScrollPane(target));
        frame.setBounds(0, 0, 600, 250);
        frame.setVisible(true);
        // Rows 1 through 3 form the block that every drag carries.
        source.setRowSelectionInterval(1, 3);
      }
    });
  }

  @After
  public void close() {
    // frame stays null when the headless assumption skipped setup.
    if (frame != null) {
      frame.dispose();
    }
  }

  /** Drags the selection from row 2 of source to y (relative to the target row) and drops it. */
  void drag(TransferTable target, int targetRow, int dy, boolean copy) throws Exception {
    Robot robot = new Robot();
    robot.setAutoDelay(40);
    robot.waitForIdle();
    // The press lands in row 2, inside the selection, 20 px into column 0 and at half the row
    // height, so it drags the selection instead of reselecting.
    Rectangle from = source.getCellRect(2, 0, true);
    Point start = new Point(from.x + 20, from.y + from.height / 2);
    SwingUtilities.convertPointToScreen(start, source);
    Rectangle to = target.getCellRect(targetRow, 0, true);
    // dy is measured from the top edge of the target row: 1 pixel lands on the boundary above the
    // row, and half the row height lands on the row itself.
    Point end = new Point(to.x + 20, to.y + dy);
    SwingUtilities.convertPointToScreen(end, target);
    robot.mouseMove(start.x, start.y);
    if (copy) {
      robot.keyPress(KeyEvent.VK_CONTROL);
    }
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    // Moves in ten equal steps with the button held, e.g. halfway at i = 5, so motion events
    // arrive along the path.
    for (int i = 1; i <= 10; i++) {
      robot.mouseMove(start.x + (end.x - start.x) * i / 10, start.y + (end.y - start.y) * i / 10);
    }
    // One extra pixel of motion at the drop point, after the last step, before the button is
    // released.
    robot.mouseMove(end.x, end.y + 1);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    if (copy) {
      robot.keyRelease(KeyEvent.VK_CONTROL);
    }
    // Waits for the drop to be handled and the models updated before the columns are read.
    robot.delay(500);
    robot.waitForIdle();
  }

  Object[] column(TransferTable table) {
    Object[] values = new Object[table.getRowCount()];
    for (int i = 0; i < values.length; i++) {
      // Column 1 values identify the rows.
      values[i] = table.getValueAt(i, 1);
    }
    return values;
  }

  @Test
  public void moveInsertsInOrderAndRemovesSource() throws Exception {
    Object[] from = column(source);
    Object[] to = column(target);
    // Dropping at the top edge of target row 2 inserts the three rows before it, and the move
    // removes them from the source.
    drag(target, 2, 1, false);
    Assert.assertArrayEquals(new Object[] {from[0], from[4], from[5]}, column(source));
    Assert.assertArrayEquals(new Object[] {to[0], to[1], from[1], from[2], from[3], to[2], to[3]},
        column(target));
  }

  @Test
  public void copyOnRowAppendsAndKeepsSource() throws Exception {
    Object[] from = column(source);
    Object[] to = column(target);
    // Holding Control makes a copy. Dropping on the middle of row 1 is expected to append the rows
    // at the end, leaving the source unchanged.
    drag(target, 1, target.getRowHeight() / 2, true);
    Assert.assertArrayEquals(from, column(source));
    Assert.assertArrayEquals(new Object[] {to[0], to[1], to[2], to[3], from[1], from[2], from[3]},
        column(target));
  }

  @Test
  public void moveWithinTableAboveRemovesTheMovedRows() throws Exception {
    Object[] from = column(source);
    // A move within the source to the top edge of row 0 puts rows 1 to 3 first and drops their old
    // copies, so old row 0 follows them.
    drag(source, 0, 1, false);
    Assert.assertArrayEquals(new Object[] {from[1], from[2], from[3], from[0], from[4], from[5]},
        column(source));
  }
}
