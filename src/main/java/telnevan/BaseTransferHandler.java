/*
 * Sets the drag image from getVisualRepresentation before each drag; only an ImageIcon supplies an
 * image, and any other Icon or null clears it.
 */
package telnevan;

import java.awt.event.InputEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * TransferHandler that drags with the image of its visual representation.
 */
public class BaseTransferHandler extends TransferHandler {
    public void exportAsDrag(JComponent comp, InputEvent e, int action) {
        Icon icon = getVisualRepresentation(createTransferable(comp));
        setDragImage(icon instanceof ImageIcon ? ((ImageIcon) icon).getImage() : null);
        super.exportAsDrag(comp, e, action);
    }
}
