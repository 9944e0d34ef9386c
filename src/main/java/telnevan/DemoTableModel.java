package telnevan;

import java.util.Random;

import javax.swing.JTable;

/**
 * A RowTableModel filled with demo rows: a running number, a name and a group.
 */
public class DemoTableModel extends RowTableModel {
  private static final String[] COLUMNS = {"No.", "Name", "Group"};
  private static final String[] NAMES = {"Alder", "Birch", "Cedar", "Elm", "Fir", "Hazel",
      "Larch", "Maple", "Oak", "Pine", "Rowan", "Willow"};
  private static final String[] GROUPS = {"red", "green", "blue", "yellow"};

  public DemoTableModel(JTable table, int rows) {
    super(table, COLUMNS);
    Random random = new Random(rows);
    // Numbers are padded so that they sort as text in number order.
    String numberFormat = "%0" + String.valueOf(rows).length() + "d";
    for (int i = 0; i < rows; i++) {
      addRow(new Object[] {String.format(numberFormat, i + 1),
          NAMES[random.nextInt(NAMES.length)] + " " + (char) ('A' + random.nextInt(26)),
          GROUPS[random.nextInt(GROUPS.length)]});
    }
  }
}
