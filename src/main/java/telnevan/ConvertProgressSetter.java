/*
 * Passes native conversion progress on to a track, handing each value to a ProgressUpdate that
 * runs later on the JavaFX application thread.
 */
package telnevan;

import com.solvato.model.broadcast.NativeSwingSetter;
import com.solvato.telnevan.TrackListItem;

import javafx.application.Platform;

class ConvertProgressSetter extends NativeSwingSetter {
  final TrackListItem track;
  final NativeAudioEngine owner;

  ConvertProgressSetter(NativeAudioEngine context, TrackListItem track) {
    owner = context;
    this.track = track;
  }

  public void setValue(int percentage) {
    // Adds one and caps at 100, so 0 gives 1, and both 99 and 100 give 100.
    int percent = Math.min(percentage + 1, 100);
    Platform.runLater(new ProgressUpdate(this, percent));
  }
}
