/*
 * Iterates a FlagMap's values or keys, or an ArrayHashSet's element array, as elementAccessorType
 * selects. It takes the size at construction and walks positions 0 to elementCount - 1; remove
 * deletes the last returned position from the backing collection and adjusts index and
 * elementCount to match.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator, IntIterableMarker {
    /**
     * Set by next and cleared by remove, so each removal needs a next call before it.
     */
    public boolean flag;
    public int index;
    public Object elementAccessor;
    // 0 and 1 read from a Dictionary, any other value from a ArrayHashSet
    public int elementAccessorType;
    public int elementCount;

    public IndexedIterator(int i) {
        elementCount = i;
    }

    public IndexedIterator(ArrayHashSet vector) {
        this(vector.size);
        elementAccessorType = 2;
        elementAccessor = vector;
    }

    public IndexedIterator(FlagMap dictionary, int type) {
        this(dictionary.size());
        elementAccessorType = type;
        elementAccessor = dictionary;
    }

    @Override
    public final boolean hasNext() {
        return index < elementCount;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            ExceptionThrower.throwNoSuchElement();
            return null;
        }
        int i = index;
        Object object;
        switch (elementAccessorType) {
            case 0:
                object = ((FlagMap) elementAccessor).valueAt(i);
                break;
            case 1:
                object = ((FlagMap) elementAccessor).keyAt(i);
                break;
            default:
                Object[] array = ((ArrayHashSet) elementAccessor).elements;
                object = array[i];
                break;
        }
        index++;
        flag = true;
        return object;
    }

    @Override
    public final void remove() {
        if (!flag) {
            ExceptionThrower.throwIllegalState("Call next() before removing an element.");
            return;
        }
        // Stepping index back makes next read position i again; example: count 3, two next calls
        // leave index 2, remove deletes position 1, leaving index 1 and count 2.
        int i = index - 1;
        index = i;
        switch (elementAccessorType) {
            case 0:
                ((FlagMap) elementAccessor).removeAt(i);
                break;
            case 1:
                ((FlagMap) elementAccessor).removeAt(i);
                break;
            default:
                ((ArrayHashSet) elementAccessor).removeAt(i);
                break;
        }
        elementCount--;
        flag = false;
    }
}
