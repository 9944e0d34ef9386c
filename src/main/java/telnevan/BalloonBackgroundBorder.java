/*
 * Paints the full area in the balloon's bottom color, then a rounded rectangle in the component's
 * own background color over it, so only the four corners show the bottom color.
 * BalloonBorder.install sets it as a component's border.
 */
package telnevan;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.Border;

class BalloonBackgroundBorder implements Border {

    final BalloonBorder balloon;

    public BalloonBackgroundBorder(BalloonBorder balloon) {
        this.balloon = balloon;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width,
            int height) {
        Graphics2D g2 = (Graphics2D) g;

        // Turn on anti-aliasing
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Translate the coordinate system to the component's origin.
        g2.translate(x, y);

        // Color and arc size are read from the shared BalloonBorder on each paint, so changes
        // through its setters show at the next repaint.
        g2.setColor(this.balloon.bottomColor);
        g2.fillRect(0, 0, width, height);

        g2.setPaint(c.getBackground());
        g2.fillRoundRect(0, 0, width, height, this.balloon.arcSize, this.balloon.arcSize);

        // Undoes the translation so later painting with the same Graphics keeps its original
        // origin.
        g2.translate(-x, -y);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(0, 0, 0, 0);
    }

    public boolean isBorderOpaque() {
        return false;
    }

}
