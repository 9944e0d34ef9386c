/*
 * Border that fills the component's whole bounds with one Paint, such as a gradient, and reserves
 * no insets. Swing paints borders after the component's own painting and before its children, so
 * the fill covers the former and lies under the latter.
 */
package telnevan;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.border.Border;

/** Border that fills the whole area with a paint. */
public class PaintedBorder implements Border {

    private Paint paint;

    public PaintedBorder(Paint paint) {
        this.paint = paint;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width,
            int height) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(this.paint);
        g2d.fillRect(0, 0, width, height);
    }

    @Override
    public Insets getBorderInsets(Component arg0) {
        return new Insets(0, 0, 0, 0);
    }

    @Override
    public boolean isBorderOpaque() {
        // Reported as non-opaque, so Swing does not rely on it to cover every pixel, which matters
        // when the paint is translucent.
        return false;
    }

}
