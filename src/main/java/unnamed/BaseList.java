package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * size() delegates to count() and remove(int) to removeAt(int). Subclasses supply count and
 * removeAt, which takes the element out of the list and returns it.
 */
public abstract class BaseList extends AbstractList implements List, IteratorMarker {
    public BaseList() {
    }

    public abstract int count();

    public abstract Object removeAt(int index);

    @Override
    public final int size() {
        return count();
    }

    @Override
    public final Object remove(int i) {
        return removeAt(i);
    }

    /**
     * The int argument is ignored.
     */
    public BaseList(int i) {
    }
}
