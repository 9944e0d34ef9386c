/*
 * Exercises four small library helpers through their public entry points: a key-based singleton
 * registry, a List view over a primitive long array, file-name cleanup with extension lookup, and
 * a GUID generator. The tests share no fixtures. The registry test ends by unregistering what it
 * registered, so it leaves no "utils" entry in the singleton behind it.
 */
package telnevan;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class LibraryUtilsTest {
    /**
     * Returns a Keyed whose only behaviour is reporting the given key, so two distinct objects can
     * share one key.
     */
    private static Keyed keyed(final String key) {
        return new Keyed() {
            public String getKey() {
                return key;
            }
        };
    }

    @Test
    public void registryReplacesByKeyAndUnregisterTellsWhoWasHeld() {
        Keyed first = keyed("utils"), second = keyed("utils");
        ToggleRegistry registry = ToggleRegistry.getInstance();
        registry.register(first);
        registry.register(second);
        assertSame(second, registry.find("utils"));
        // first was already replaced by second, so unregister reports false, yet the next
        // assertion expects the "utils" entry to be gone all the same.
        assertFalse(registry.unregister(first));
        assertNull(registry.find("utils"));
        registry.register(first);
        assertTrue(registry.unregister(first));
    }

    @Test
    public void primitiveArrayListWritesThroughAndMatchesByWrapperType() {
        long[] values = { 5, 6 };
        PrimitiveArrayList list = new PrimitiveArrayList(values);
        // set returns the old value 5, and the next assertion shows that 7 went into the caller's
        // array itself.
        assertEquals(5L, list.set(0, 7L));
        assertEquals(7L, values[0]);
        assertEquals(1, list.indexOf(6L));
        // The literal 6 autoboxes to Integer rather than Long, so it matches no element and
        // indexOf gives -1.
        assertEquals(-1, list.indexOf(6));
    }

    @Test
    public void fileNames() {
        // '/', ':' and '?' each become '_', while the space is kept.
        assertEquals("AC_DC_ Live_", FileUtils2.toSafeFileName("AC/DC: Live?"));
        // Trailing dots and the trailing space are dropped.
        assertEquals("Best of", FileUtils2.toSafeFileName("Best of... "));
        assertEquals("_", FileUtils2.toSafeFileName(".."));
        // Only the last extension is returned, lowercased.
        assertEquals("gz", FileUtils2.extractExtension("a.tar.GZ"));
        assertNull(FileUtils2.extractExtension(".profile"));
    }

    @Test
    public void guidRepeatsAddressAndTimeBytesCount() {
        short[] guid = GuidGenerator.getGuid();
        assertSame(guid, GuidGenerator.getGuid());
        // The first four entries reappear as entries 12 to 15.
        assertArrayEquals(Arrays.copyOfRange(guid, 0, 4), Arrays.copyOfRange(guid, 12, 16));
        short[] first = GuidGenerator.buildTimeBytes(), second = GuidGenerator.buildTimeBytes();
        // Entry 7 goes up by one between two consecutive calls, while entries 8 to 15 stay the
        // same.
        assertEquals(first[7] + 1, second[7]);
        assertArrayEquals(Arrays.copyOfRange(first, 8, 16), Arrays.copyOfRange(second, 8, 16));
        assertEquals(32, GuidGenerator.createGuidValue().toString().length());
    }
}
