package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * size() delegates to count(). Subclasses supply count and getElementAt.
 */
public abstract class BaseList extends AbstractList implements List, IteratorMarker {
    public BaseList() {
    }

    public abstract int count();

    public abstract Object getElementAt(int index);

    @Override
    public final int size() {
        return count();
    }

    @Override
    public final Object remove(int i) {
        return getElementAt(i);
    }

    /**
     * The int argument is ignored.
     */
    public BaseList(int i) {
    }
}
