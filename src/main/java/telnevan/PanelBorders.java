package telnevan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Borders for image panels.
 */
public class PanelBorders {

    /**
     * Room between a panel's edge and its image.
     */
    private static final Insets PADDING = new Insets(5, 6, 5, 6);

    /**
     * Only padding; it looks the same on any component.
     */
    public static Border createEmptyBorder(Component c) {
        return BorderFactory.createEmptyBorder(PADDING.top, PADDING.left, PADDING.bottom, PADDING.right);
    }

    /**
     * A sunken two-pixel frame shaded from the component's background, with the outer margin
     * around it and the inner padding inside it.
     */
    public static Border createInsetBorder(Component c, Insets outer, Insets inner) {
        Color background = c.getBackground() != null ? c.getBackground() : Color.gray;
        Border frame = BorderFactory.createBevelBorder(BevelBorder.LOWERED, background.brighter(), background.darker());
        return BorderFactory.createCompoundBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createEmptyBorder(outer.top, outer.left, outer.bottom, outer.right), frame),
                BorderFactory.createEmptyBorder(inner.top, inner.left, inner.bottom, inner.right));
    }
}
