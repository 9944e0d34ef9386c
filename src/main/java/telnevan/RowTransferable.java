/*
 * Collects the RowData of the given table rows when built and offers that array under one local
 * flavor, so a drag carries the rows as they were when it began.
 */
package telnevan;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;

import javax.swing.JTable;

//Store data locally.
public class RowTransferable implements Transferable, Serializable {
  static public final DataFlavor FLAVOR = new DataFlavor(
      RowTransferable.class, "MyTransferable");
  private RowData[] rows;

  public RowTransferable(JTable table, int[] rows) {
    this.rows = new RowData[rows.length];
    int ind = 0;
    for (int row : rows) {
      this.rows[ind]=  ((RowTableModel)table.getModel()).getRowData(row);
      ind++;
    }
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[]{FLAVOR};
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return flavor.equals(FLAVOR);
  }

  /**
   * Ignores the flavor argument and returns the rows array for any flavor.
   */
  public Object getTransferData(DataFlavor flavor) {
    return rows;
  }
}
