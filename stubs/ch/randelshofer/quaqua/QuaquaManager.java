// Stand-in for QuaquaManager of the Quaqua look and feel library (macOS), which no repository
// we reach serves. It only records which UI delegates the look and feel should include.
package ch.randelshofer.quaqua;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class QuaquaManager {

    private static Set includedUIs = Collections.EMPTY_SET;

    /**
     * Keeps a copy of the names of the UIs (e.g. "FileChooser") to include; null includes all.
     */
    public static void setIncludedUIs(Set uis) {
        includedUIs = uis == null ? null : new HashSet(uis);
    }
}
