/*
 * Icon button that shows the close icon from the classpath. The disabled icon is reused for the
 * disabled-selected state and the normal icon for the pressed state, so pressing it shows no
 * visual change.
 */
package telnevan;

import javax.swing.ImageIcon;

public class CloseButton extends IconButton {
    public CloseButton() {
        super();
        this.setIcon(new ImageIcon(getClass().getResource(
                "/res/pics/icon-close.png")));
        this.setDisabledIcon(new ImageIcon(getClass().getResource(
                "/res/pics/icon-close-disabled.png")));
        this.setDisabledSelectedIcon(this.getDisabledIcon());
        this.setPressedIcon(this.getIcon());
        updateItems();
    }
    
}
