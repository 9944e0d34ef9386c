/*
 * Transparent panel that draws an image stretched over its inner area. While the mouse is over it,
 * it darkens the image and shows a white dot badge near the lower-right corner.
 * ImagePanelMouseListener drives it: entering and leaving switch the hover flag, and a click runs
 * refreshImage. That method asks ImageSourceChooser for a new source and fires
 * PROPERTY_IMAGE_CHANGED with the old and new sources. setImageSource resolves the drawn image,
 * taking it from the source directly or loading it from the source's URL.
 */
package telnevan;

import com.solvato.util.HC_OS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

import org.jdesktop.swingx.JXPanel;

public class ImagePanel extends JXPanel {

    private DotIcon badge;

    private boolean hovered = false;
    /**
     * Recomputed on every hovered paint from the border's bottom inset.
     */
    private int badgeOffset = 19;

    private Image image = null;

    private int offset = 0;
    
    /**
     * Property name carried by the change event that refreshImage fires.
     */
    public final static String PROPERTY_IMAGE_CHANGED = "imageChanged";

    private ImageSource imageSource;

    /**
     * Creates an empty image panel with a hover border.
     */
    public ImagePanel() {
        super();
        setOpaque(false);
        HoverBorder lineBorder = new HoverBorder(this);
        lineBorder.setLineColor(Color.white);

        Border emptyBorder = null;
        Border mainBorder;
        // On Mac OS X the white hover line sits outside an empty padding border. Elsewhere a
        // PanelBorders inset border with 5 and 6 pixel padding is installed, and the hover line is
        // not used.
        if (HC_OS.isMacOSX()) {
            emptyBorder = PanelBorders.createEmptyBorder(this);
            mainBorder = BorderFactory.createCompoundBorder(lineBorder,
                   emptyBorder);
        } else {
            mainBorder = PanelBorders.createInsetBorder(this,
                    new Insets(0, 0, 0, 0), new Insets(5,
                            6, 5, 6));
        }

        setBorder(mainBorder);

        this.badge = new DotIcon(2, new Dimension(7, 5), Color.white);

        this.addMouseListener(new ImagePanelMouseListener(this));
    }

    /**
     * Replaces the image source and fires PROPERTY_IMAGE_CHANGED.
     */
    final void refreshImage() {
        // The copy is taken before replacement so listeners get the old values; null when no
        // source was set yet, and then a cancelled choice changes nothing.
        ImageSource oldImageSource = this.imageSource == null ? null : this.imageSource.copy();
        ImageSource newImageSource = ImageSourceChooser.choose(this.getImageSource());
        if (newImageSource == null) {
            return;
        }
        this.setImageSource(newImageSource);
        // The old value is either null or a fresh copy, and ImageSource keeps Object's equals, so
        // the event is never dropped as unchanged.
        firePropertyChange(PROPERTY_IMAGE_CHANGED, oldImageSource, newImageSource);
    }

    public Image getImage() {
        return this.image;
    }

    @Override
    protected void paintChildren(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // Children are painted first, so the image and the hover shading cover them.
        super.paintChildren(g);
        // Turn on anti-aliasing
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        int x = this.getInsets().left;
        int y = this.getInsets().top;
        // Only the left and top insets are subtracted, each twice. For example, left 6 and top 5
        // on a 100x80 panel draw the image at (6,5) with size 88x70.
        int width = this.getWidth() - this.getInsets().left * 2;
        int height = this.getHeight() - this.getInsets().top * 2;

        g2d.drawImage(this.image, x, y, width, height, null);

        if (this.hovered) {
            g2d.setColor(new Color(0, 0, 0, 50));
            g2d.fillRect(x, y, width, height);
            // The badge keeps a gap of the bottom inset plus 3 pixels from both the right and
            // bottom edges. For example, a bottom inset of 5 places it 8 pixels from each edge.
            this.badgeOffset = this.getBorder().getBorderInsets(this).bottom + 3;
            this.badge.paintIcon(this, g2d, getWidth()
                    - this.badge.getIconWidth() - badgeOffset, getHeight()
                    - this.badge.getIconHeight() - badgeOffset);
        }
    }

    void setHovered(boolean hovered) {
        this.hovered = hovered;
        this.repaint();
    }

    public void setImageSource(ImageSource imageSource) {

        this.imageSource = imageSource;
        // An image already held by the source wins. Only when it is null and a URL is set is the
        // picture loaded from the URL through ImageIcon.
        if (null == imageSource.image && imageSource.url != null) {
            this.image = new ImageIcon(imageSource.url).getImage();
        } else {
            this.image = imageSource.image;
        }
        // Hover is cleared, so the shading and badge stay hidden until the mouse enters again.
        this.hovered = false;
        repaint();
    }

    public ImageSource getImageSource() {
        return this.imageSource;
    }

}
