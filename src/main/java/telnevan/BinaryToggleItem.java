/*
 * Keyed item with an on/off state and methods to add and remove BinaryToggleListener callbacks.
 */
package telnevan;

public interface BinaryToggleItem extends Keyed {
    public BinaryToggleState getState();
    public void refresh();
    public void addListener(BinaryToggleListener listener);
    public boolean removeListener(BinaryToggleListener listener);
}
