package telnevan;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * The "test" button's action: turns the panel's background into its inverse, dark to light and
 * back, and repaints the table, whose cell renderer follows the panel.
 */
public class RunTestAction extends AbstractAction {
  private final JComponent panel;
  private final JTable table;

  public RunTestAction(JComponent panel, JTable table) {
    super("test");
    this.panel = panel;
    this.table = table;
  }

  public void actionPerformed(ActionEvent e) {
    Color c = panel.getBackground();
    panel.setBackground(new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue()));
    table.repaint();
  }
}
