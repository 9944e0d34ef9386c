/*
 * Sets a JavaFX double property to a whole percentage divided by 100 when run, so 20 gives 0.2;
 * NativeAudioEngine posts it through Platform.runLater.
 */
package telnevan;

import javafx.beans.property.DoubleProperty;

class PropertyUpdate implements Runnable {
  final DoubleProperty property;
  final int percent;
  final NativeAudioEngine owner;

  PropertyUpdate(NativeAudioEngine context, DoubleProperty property, int percent) {
    owner = context;
    this.property = property;
    this.percent = percent;
  }

  public void run() {
    property.set(percent/100.0);
  }
}
