package telnevan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A row of round dots. The size gives the distance from one dot to the next (width) and the
 * dots' diameter (height): 2 dots of 7x5 make an icon 12 wide and 5 high.
 */
public class DotIcon implements Icon {

    private final int count;
    private final Dimension size;
    private final Color color;

    public DotIcon(int count, Dimension size, Color color) {
        this.count = count;
        this.size = size;
        this.color = color;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(this.color);
        for (int i = 0; i < this.count; i++) {
            g2d.fillOval(x + i * this.size.width, y, this.size.height, this.size.height);
        }
        g2d.dispose();
    }

    public int getIconWidth() {
        return this.count <= 0 ? 0 : (this.count - 1) * this.size.width + this.size.height;
    }

    public int getIconHeight() {
        return this.size.height;
    }
}
