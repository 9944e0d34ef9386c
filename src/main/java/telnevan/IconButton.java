package telnevan;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button drawn as its icons only: no border, background or focus ring.
 */
public class IconButton extends JButton {

    /**
     * Applies the icon-only look and sizes the button to its icon; subclasses call this after
     * setting their icons.
     */
    protected void updateItems() {
        setBorder(BorderFactory.createEmptyBorder());
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setOpaque(false);
        Icon icon = getIcon();
        if (icon != null) {
            Dimension size = new Dimension(icon.getIconWidth(), icon.getIconHeight());
            setPreferredSize(size);
            setMinimumSize(size);
            setMaximumSize(size);
        }
    }
}
