package telnevan;

import java.io.Serializable;

/**
 * The values of one table row and the model index it was taken from.
 */
public class RowData implements Serializable {
  private static final long serialVersionUID = 1L;

  /** Model index of the row when it was read. */
  public int rowIndex;
  private Object[] values;

  public RowData(int rowIndex, Object[] values) {
    this.rowIndex = rowIndex;
    this.values = values;
  }

  public Object[] getValues() {
    return values;
  }
}
