// Stands for kotlin.collections.builders.MapBuilder (the map of buildMap) under the name FlagView uses.
package unnamed;

import java.util.LinkedHashMap;

public final class BuildableMap extends LinkedHashMap {
    public static final BuildableMap EMPTY = new BuildableMap(0);

    static {
        EMPTY.readOnly = true;
    }

    public boolean readOnly;
    public int entryCount;

    public BuildableMap(int initialCapacity) {
        super(initialCapacity);
    }

    public void ensureMutable() {
        if (readOnly) throw new UnsupportedOperationException();
    }

    /**
     * Only put checks readOnly; Kotlin's MapBuilder also blocks remove, clear and putAll.
     */
    @Override
    public Object put(Object key, Object value) {
        ensureMutable();
        Object old = super.put(key, value);
        entryCount = size();
        return old;
    }
}
