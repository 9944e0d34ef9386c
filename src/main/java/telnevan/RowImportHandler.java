package telnevan;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

public class RowImportHandler extends RowExportHandler {
  public RowImportHandler(TransferTable table) {
    super(table);
  }

  public void exportAsDrag(JComponent comp, InputEvent e, int action) {
    super.exportAsDrag(comp, e, action);
  }

  protected void exportDone(JComponent c, Transferable data, int action) {
    super.exportDone(c, data, action);
  }

  public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
    super.exportToClipboard(comp, clip, action);
  }

  public int getSourceActions(JComponent c) {
    return COPY_OR_MOVE;
  }

  /**
   * The adjusting flag groups all inserts into one selection change. The catch prints failures,
   * so the flag is always reset; the method then returns false, and a move keeps its source rows.
   */
  public boolean importData(TransferHandler.TransferSupport support) {
    ListSelectionModel model = table.getSelectionModel();
    model.setValueIsAdjusting(true);
    boolean imported = true;
    try {
      RowData[] rows = (RowData[]) support.getTransferable().getTransferData(RowTransferable.FLAVOR);
      JTable.DropLocation dl = (JTable.DropLocation) support.getDropLocation();
      // In insert mode rows go in starting at the drop row; otherwise each row is appended to the
      // end.
      boolean insert = dl.isInsertRow();
      if (insert) {
        // exportDone of this table's own handler moves its source rows below the inserted ones
        addIndex = dl.getRow();
        addCount = rows.length;
      }

              RowTableModel dest = (RowTableModel) table.getModel();
      int inc=0;
      for (RowData aRow : rows) {
        if (insert) {
          // inc keeps dropped rows in their original order: three rows dropped at 3 land at 3, 4
          // and 5.
          dest.insertRow(dl.getRow()+inc, aRow.getValues());
        } else {
          dest.appendRow(aRow);
        }
        inc++;
      }
    } catch (Exception e) {
      e.printStackTrace();
      imported = false;
    }
    // Clears the drop row that canImport recorded for highlighting.
    table.setDropRow(-1);
    model.setValueIsAdjusting(false);
    return imported;
  }

  public boolean canImport(TransferHandler.TransferSupport support) {
    if (!support.isDataFlavorSupported(RowTransferable.FLAVOR))
      return false;
    // Records the hovered row so the table can paint its own drop indicator. The built-in
    // indicator is turned off below.
    if (support.getDropLocation() instanceof JTable.DropLocation) {
      JTable.DropLocation location = (JTable.DropLocation) support.getDropLocation();
      table.setDropRow(location.getRow());
    }
    support.setShowDropLocation(false);
    return true;
  }
}
