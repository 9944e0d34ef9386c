/*
 * Shows the frame only while the mouse is over the component given to the constructor. The
 * listener added there sets the hover flag and repaints, and paintBorder reads that flag, so the
 * border follows that one component's hover state whichever component it is installed on.
 */
package telnevan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.border.AbstractBorder;

/**
 * A one-pixel line that shows only while the mouse is over the component; it takes its room
 * either way, so the layout does not move.
 */
public class HoverBorder extends AbstractBorder {

    private Color lineColor = Color.white;

    private boolean hovered = false;

    public HoverBorder(final Component component) {
        component.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                hovered = true;
                component.repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                hovered = false;
                component.repaint();
            }
        });
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (this.hovered) {
            g.setColor(this.lineColor);
            // drawRect covers width + 1 pixels, so width - 1 and height - 1 keep the right and
            // bottom edges inside the one-pixel inset.
            g.drawRect(x, y, width - 1, height - 1);
        }
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(1, 1, 1, 1);
        return insets;
    }
}
