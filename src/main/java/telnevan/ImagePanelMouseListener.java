/*
 * Forwards mouse events to its ImagePanel. Entering and leaving turn the hover shading on and off,
 * and any click runs refreshImage to choose a new image.
 */
package telnevan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ImagePanelMouseListener extends MouseAdapter {

    final ImagePanel panel;

    ImagePanelMouseListener(ImagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent arg0) {
        this.panel.refreshImage();
    }

    @Override
    public void mouseEntered(MouseEvent arg0) {
        this.panel.setHovered(true);
    }

    @Override
    public void mouseExited(MouseEvent arg0) {
        this.panel.setHovered(false);
    }

}
