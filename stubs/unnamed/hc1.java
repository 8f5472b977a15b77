// Stands for Guava's ImmutableMap in an obfuscated shaded copy: f is the size, c builds it.
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public final class hc1 extends AbstractMap {
    private final LinkedHashMap entries;
    public final int f;

    private hc1(LinkedHashMap entries) {
        this.entries = entries;
        this.f = entries.size();
    }

    // keysAndValues holds n keys and values in turn (key0, value0, key1, ...); keys must differ.
    public static hc1 c(int n, Object[] keysAndValues, Object builder) {
        LinkedHashMap entries = new LinkedHashMap();
        for (int i = 0; i < n; i++) {
            Object key = keysAndValues[2 * i];
            Object value = keysAndValues[2 * i + 1];
            if (key == null || value == null) {
                throw new NullPointerException("null key or value in a map");
            }
            Object old = entries.put(key, value);
            if (old != null) {
                throw new IllegalArgumentException("Multiple entries with same key: " + key + "=" + old + " and " + key + "=" + value);
            }
        }
        return new hc1(entries);
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }

    @Override
    public Set entrySet() {
        return Collections.unmodifiableMap(entries).entrySet();
    }
}
