package telnevan;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DropMode;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXTable;

/**
 * Table whose rows are dragged out and dropped in through RowImportHandler. It paints its own
 * drop line above the row recorded by setDropRow.
 */
public class TransferTable extends JXTable {
  private static Logger logger = Logger.getLogger(TransferTable.class.getName());
  private int dropRow = -1;

  public TransferTable() {
    // The handlers use view rows as model rows, so the rows keep model order.
    setSortable(false);
    setDragEnabled(true);
    setDropMode(DropMode.ON_OR_INSERT_ROWS);
    setTransferHandler(new RowImportHandler(this));
    try {
      getDropTarget().addDropTargetListener(new DropTargetAdapter() {
        public void dragExit(DropTargetEvent dte) {
          setDropRow(-1);
        }

        public void drop(DropTargetDropEvent dtde) {
          setDropRow(-1);
        }
      });
    } catch (TooManyListenersException e) {
      logger.log(Level.WARNING, "", e);
    }
  }

  /**
   * Records the row a drop would go to and repaints; -1 shows none.
   */
  public void setDropRow(int row) {
    if (row != dropRow) {
      dropRow = row;
      repaint();
    }
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (dropRow >= 0 && getRowCount() > 0) {
      int y = dropRow < getRowCount() ? getCellRect(dropRow, 0, true).y
          : getCellRect(getRowCount() - 1, 0, true).y + getRowHeight(getRowCount() - 1);
      Color color = UIManager.getColor("Table.dropLineColor");
      g.setColor(color != null ? color : getSelectionBackground());
      g.fillRect(0, Math.max(0, y - 1), getWidth(), 2);
    }
  }
}
