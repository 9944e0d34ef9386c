package telnevan;

/**
 * A GUID of 16 values 0 to 255, as GuidGenerator builds them.
 */
public class GuidValue {

    private final short[] values;

    public GuidValue(short[] values) {
        this.values = values.clone();
    }

    /**
     * Two hex digits per value, e.g. "c0a80105c0a80105c0a80105c0a80105".
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (short value : this.values) {
            text.append(String.format("%02x", value & 0xFF));
        }
        return text.toString();
    }
}
