// Stands for the library and app comparators merged into one class (kind picks the order): 7 = caches, least recently used first.
package unnamed;

import java.util.Comparator;

public final class SwitchComparator implements Comparator<Object> {
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 7:
                return Long.compare(((animateEnabled) a).lastUsedMillis, ((animateEnabled) b).lastUsedMillis);
            default:
                throw new IllegalStateException("No comparator of kind " + kind);
        }
    }
}
