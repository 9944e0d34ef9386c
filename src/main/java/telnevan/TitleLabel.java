package telnevan;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Centred title label under the components of a LabeledPanel.
 */
public class TitleLabel extends JLabel {

    public TitleLabel(String title) {
        super(title, SwingConstants.CENTER);
    }
}
