package telnevan;

/**
 * Three-valued toggle state, each constant carrying a lower-case label.
 */
public enum ToggleState {
    STATE_ON("on"),
    STATE_OFF("off"),
    STATE_BLINKING("blinking");

    private String label;

    public String getLabel() {
        return this.label;
    }

    public static ToggleState[] getAll() {
        return ToggleState.class.getEnumConstants();
    }

    /**
     * Matches the constant name such as STATE_BLINKING, not the label; an unknown name throws
     * IllegalArgumentException.
     */
    public static ToggleState fromName(String name) {
        return Enum.valueOf(ToggleState.class, name);
    }

    private ToggleState(String label) {
        this.label = label;
    }
}
