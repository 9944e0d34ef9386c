/*
 * Runnable that, each time it runs, sets the DriveWindow's drive label to "CD-Drive: " followed by
 * the stored drive name.
 */
package telnevan;

class CdLabelUpdater implements Runnable {

    final String driveName;
    final DriveWindow window;

    CdLabelUpdater(DriveWindow window, String driveName) {
        this.window = window;
        this.driveName = driveName;
    }

    @Override
    public void run() {
        this.window.driveLabel.setText(String.format("CD-Drive: %s", this.driveName));
    }

}
