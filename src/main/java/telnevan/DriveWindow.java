package telnevan;

import com.solvato.cddrivewatcher.CdDriveWatcher;
import com.solvato.cddrivewatcher.CdListener;

import java.nio.file.Path;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Small window whose label names the CD drive of the last insertion a CdDriveWatcher reports.
 */
public class DriveWindow extends JFrame implements CdListener {

    JLabel driveLabel = new JLabel("CD-Drive: -");
    final CdDriveWatcher watcher = new CdDriveWatcher();

    public DriveWindow() {
        super("CD-Drive");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        driveLabel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        add(driveLabel);
        setSize(300, 100);
        setLocationRelativeTo(null);
        watcher.addListener(this);
        watcher.start();
    }

    /**
     * The watcher calls back on its own thread, so the label is set on the event dispatch thread.
     */
    @Override
    public void cdInjected(Path path, String cdLabel) {
        SwingUtilities.invokeLater(new CdLabelUpdater(this, path.toString()));
    }

    @Override
    public void cdEjected(Path path) {
        SwingUtilities.invokeLater(new CdLabelUpdater(this, "-"));
    }

    @Override
    public void cdChanged(Path drivePath, String oldCdLabel, String newCdLabel) {
        SwingUtilities.invokeLater(new CdLabelUpdater(this, drivePath.toString()));
    }

    public static void main(String[] args) {
        new DriveWindow().setVisible(true);
    }
}
