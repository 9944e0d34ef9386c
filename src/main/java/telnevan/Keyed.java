/*
 * Anything identified by a string key, which ToggleRegistry uses for storage and lookup.
 */
package telnevan;

public interface Keyed {
    public String getKey();
}
