/*
 * Process-wide map from key to Keyed item, reached through a lazily created singleton. register
 * stores an item under its getKey value and find looks it up. addListenerById attaches a
 * ToggleListener only when the key names a ToggleItem. getToggleItems returns a new list of the
 * registered ToggleItems in HashMap iteration order.
 */
package telnevan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ToggleRegistry {
    private HashMap items;

    public static ToggleRegistry instance = null;

    public static ToggleRegistry getInstance() {
        if (null == instance)
            instance = new ToggleRegistry();
        return instance;
    }

    private ToggleRegistry() {
    }

    public static boolean hasInstance() {
        return null != instance;
    }

    public void register(Keyed item) {
        // A second item with the same key replaces the first.
        this.getItems().put(item.getKey(), item);
    }

    public boolean unregister(Keyed item) {
        // The entry under the key is removed whatever it holds; the result tells whether the
        // removed entry equals the given item.
        return this.getItems().remove(item.getKey()).equals(item);
    }

    public HashMap getItems() {
        // The map is created on first access, so every member goes through this getter rather than
        // the field.
        if (null == this.items)
            this.items = new HashMap();
        return this.items;
    }

    public Keyed find(String key) {
        return (Keyed) this.getItems().get(key);
    }

    public boolean addListenerById(String id, ToggleListener listener) {
        boolean result = false;
        Keyed item = this.find(id);
        if (null != item) {
            // Keyed items that are not ToggleItems are found but left unchanged, and the method
            // returns false.
            if (item instanceof ToggleItem) {
                ((ToggleItem) item).addListener(listener);
                result = true;
            }
        }
        return result;
    }

    public ArrayList getToggleItems() {
        ArrayList result = new ArrayList();
        Iterator iter = this.getItems().values().iterator();
        while (iter.hasNext()) {
            Keyed t = (Keyed) iter.next();
            if (t instanceof ToggleItem)
                result.add(t);            
        }
        return result;
    }

}
