/*
 * Callback that receives a ToggleItem together with its state at the toggle.
 */
package telnevan;

public interface ToggleListener {
    public void onToggle(ToggleItem item, ToggleState state);
}
