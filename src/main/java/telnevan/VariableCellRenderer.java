package telnevan;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders unselected cells in the current background of a panel, with text that stays readable
 * on it, so the table follows the panel's colours. It is no DefaultTableCellRenderer, whose
 * colours JXTable would pin to the first ones it saw.
 */
public class VariableCellRenderer extends JLabel implements TableCellRenderer {
  private final JComponent panel;

  public VariableCellRenderer(JComponent panel) {
    this.panel = panel;
    setOpaque(true);
    setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    Color background = panel.getBackground();
    int brightness = (background.getRed() * 299 + background.getGreen() * 587
        + background.getBlue() * 114) / 1000;
    setBackground(isSelected ? table.getSelectionBackground() : background);
    setForeground(isSelected ? table.getSelectionForeground()
        : brightness < 128 ? Color.WHITE : Color.BLACK);
    setFont(table.getFont());
    setText(value == null ? "" : value.toString());
    return this;
  }
}
