/*
 * Sizes the image from the table's width and the summed heights of the given rows, then draws
 * everything through one scale transform, so the renderers work in unscaled table coordinates.
 */
package telnevan;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Paints table rows into an image, one under the other, with the table's own renderers.
 */
public class RowImageRenderer {
  public static BufferedImage createDragImage(JTable table, int[] rows, float scale) {
    int width = Math.max(table.getWidth(), table.getPreferredSize().width);
    int height = 0;
    for (int row : rows) {
      height += table.getRowHeight(row);
    }
    // Math.max(1, ...) keeps the image at least 1x1 when rows is empty or the scale rounds to 0;
    // e.g. rows of 16 and 20 px at 0.75 give a height of 27.
    BufferedImage image = new BufferedImage(Math.max(1, Math.round(width * scale)),
        Math.max(1, Math.round(height * scale)), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.scale(scale, scale);
    int y = 0;
    for (int row : rows) {
      int rowHeight = table.getRowHeight(row);
      for (int column = 0; column < table.getColumnCount(); column++) {
        Rectangle cell = table.getCellRect(row, column, true);
        Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
        // Cells keep their table x, but y restarts at 0, so rows that are apart in the table are
        // drawn without gaps.
        SwingUtilities.paintComponent(g, c, table, cell.x, y, cell.width, rowHeight);
      }
      y += rowHeight;
    }
    g.dispose();
    return image;
  }
}
