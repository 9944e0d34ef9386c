/*
 * Keyed item with an on, off or blinking state and registration of ToggleListener callbacks.
 */
package telnevan;

public interface ToggleItem extends Keyed {
    public ToggleState getState();
    public void refresh();
    public void addListener(ToggleListener listener);
    public boolean removeListener(ToggleListener listener);

}
