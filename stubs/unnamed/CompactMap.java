// Stand-in for androidx.collection.SimpleArrayMap, on HashMap.
package unnamed;

import java.util.HashMap;

public class CompactMap extends HashMap<Object, Object> {
    public CompactMap(int capacity) {
        super(Math.max(capacity, 1));
    }
}
