/*
 * Two-valued toggle state, each constant carrying a lower-case label.
 */
package telnevan;

public enum BinaryToggleState {
    STATE_ON("on"),
    STATE_OFF("off");

    private String label;

    public String getLabel() {
        return this.label;
    }

    public static BinaryToggleState[] getAll() {
        return BinaryToggleState.class.getEnumConstants();
    }

    /**
     * Matches the constant name such as STATE_ON, not the label "on"; an unknown name throws
     * IllegalArgumentException.
     */
    public static BinaryToggleState fromName(String name) {
        return Enum.valueOf(BinaryToggleState.class, name);
    }

    private BinaryToggleState(String label) {
        this.label = label;
    }
}
