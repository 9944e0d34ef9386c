/*
 * Builds a dark gray panel with a sortable JXTable over a DemoTableModel, drawn by a
 * VariableCellRenderer, plus a test button wired to RunTestAction, and shows the panel in an
 * AppFrame. Closing the frame exits the JVM.
 */
package telnevan;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

public class VariableTableTestPanel extends JPanel {
  private AppFrame frame;

  public VariableTableTestPanel() {
    setOpaque(true);
    setBackground(new Color(0x444444));
    JXTable table = new JXTable();
    table.setName("Variable Table");
    VariableCellRenderer cellRenderer = new VariableCellRenderer(this);
    table.setDefaultRenderer(Object.class, cellRenderer);
    table.setSortable(true);
    table.setColumnControlVisible(true);
    table.setModel(new DemoTableModel(table, 20));
    // flowy stacks the parts vertically; the first row grows, so the table takes the spare height
    // while the button keeps its preferred size.
    setLayout(new MigLayout("fill, flowy", "[fill,grow]", "[grow][]"));
    add(new JScrollPane(table), "grow");
    JButton button = new JButton("test");
    button.addActionListener(new RunTestAction(this, table));
    add(button, "");
    frame = new AppFrame("Test");
    frame.setSize(800, 300);
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.add(this);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
    System.out.println("table.getTableHeader() = " + table.getTableHeader());
  }

  public static void main(String[] args) {
    // The constructor also shows the frame, so creating the panel is enough to start the demo.
    new VariableTableTestPanel();
  }

}
