/*
 * Sets the owning setter's track progress as a fraction, so 45 becomes 0.45.
 */
package telnevan;

class ProgressUpdate implements Runnable {
  final int percent;
  final ConvertProgressSetter owner;

  ProgressUpdate(ConvertProgressSetter context, int percent) {
    owner = context;
    this.percent = percent;
  }

  public void run() {
    owner.track.setProgress(percent / 100.0);
  }
}
