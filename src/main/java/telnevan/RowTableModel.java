package telnevan;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Table model whose rows can be read out as RowData and put back. Rows inserted while the model
 * is shown by its table are added to the table's selection.
 */
public class RowTableModel extends DefaultTableModel {
  private final JTable table;

  public RowTableModel(JTable table, Object[] columnNames) {
    super(columnNames, 0);
    this.table = table;
  }

  /**
   * Copies the values of the given row.
   */
  public RowData getRowData(int row) {
    return new RowData(row, getDataVector().get(row).toArray());
  }

  /**
   * Adds the row's values at the end.
   */
  public void appendRow(RowData row) {
    addRow(row.getValues());
  }

  public void insertRow(int row, Vector<?> rowData) {
    super.insertRow(row, rowData);
    if (table.getModel() == this) {
      int viewRow = table.convertRowIndexToView(row);
      table.getSelectionModel().addSelectionInterval(viewRow, viewRow);
    }
  }
}
