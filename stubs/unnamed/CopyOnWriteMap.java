// Stands for protobuf's MapFieldLite: a map that may be written only while shared (mutable) is true.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CopyOnWriteMap extends LinkedHashMap {
    public boolean shared = true;

    public CopyOnWriteMap() {
    }

    public CopyOnWriteMap(Map map) {
        super(map);
    }

    public void prepareWrite() {
        if (!shared) {
            throw new UnsupportedOperationException();
        }
    }
}
