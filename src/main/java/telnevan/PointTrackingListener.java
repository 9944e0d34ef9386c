/*
 * Remembers the last mouse position from move and drag events, so a subclass's actionPerformed can
 * read it from lastPoint.
 */
package telnevan;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * ActionListener with point tracking
 */
public abstract class PointTrackingListener  extends MouseMotionAdapter implements ActionListener
{
  /**
   * Null until the first move or drag event reaches this listener.
   */
  protected Point lastPoint;

  /**
   * Needs to be implemented by any interested party.
   */
  public abstract void actionPerformed(ActionEvent e);

  public void mouseMoved(MouseEvent e) {
    super.mouseMoved(e);
    lastPoint= e.getPoint();
  }

  public void mouseDragged(MouseEvent event) {
    super.mouseDragged(event);
    lastPoint= event.getPoint();
  }
}
