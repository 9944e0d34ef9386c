/*
 * Callback that receives a BinaryToggleItem together with its state at the toggle.
 */
package telnevan;

public interface BinaryToggleListener {
    public void onToggle(BinaryToggleItem item, BinaryToggleState state);
}
