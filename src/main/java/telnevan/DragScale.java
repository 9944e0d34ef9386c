package telnevan;

/**
 * Size of the drag image relative to the dragged rows, where the platform shows drag images.
 */
public class DragScale {
  public static float scale = 0.75f;
}
