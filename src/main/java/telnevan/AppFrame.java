package telnevan;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Window in the application's look and feel, which LookAndFeelManager installs before the first
 * one is made.
 */
public class AppFrame extends JFrame {
  static {
    LookAndFeelManager.getInstance().applyLookAndFeel();
  }

  public AppFrame(String title) {
    super(title);
  }

  /**
   * Content built before the look and feel was installed takes it on when added.
   */
  protected void addImpl(Component comp, Object constraints, int index) {
    SwingUtilities.updateComponentTreeUI(comp);
    super.addImpl(comp, constraints, index);
  }
}
