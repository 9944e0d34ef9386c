/*
 * Rebuilds the balloon's shadow image on every resize of the component that BalloonBorder's
 * constructor attached it to.
 */
package telnevan;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class BalloonResizeListener extends ComponentAdapter {

    final BalloonBorder balloon;

    BalloonResizeListener(BalloonBorder balloon) {
        this.balloon = balloon;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        this.balloon.updateShadow();
    }

}
