// Stand-in for androidx.arch.core.internal.SafeIterableMap.Entry: a key and value linked to the entries before and after it.
package unnamed;

import java.util.Map;

public class ChainNode implements Map.Entry {
    public final Object key;
    public final Object value;
    public ChainNode next;
    public ChainNode previous;

    public ChainNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
