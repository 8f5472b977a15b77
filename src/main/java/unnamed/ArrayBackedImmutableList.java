/*
 * Wraps an existing array as a read-only list in which only the first elementCount slots are part
 * of the list. The base class reaches the storage through internalArray and internalArrayStart,
 * which is always 0. Every read is bounded by elementCount, never by the array length.
 */
package unnamed;

import java.util.Objects;

public final class ArrayBackedImmutableList extends BaseImmutableList {
    public static final ArrayBackedImmutableList EMPTY = new ArrayBackedImmutableList(0, new Object[0]);
    /**
     * Stored as passed in, without copying, so writing to the caller's array changes this list.
     */
    public final transient Object[] elements;
    public final transient int elementCount;

    public ArrayBackedImmutableList(int size, Object[] elements) {
        super(0);
        this.elements = elements;
        this.elementCount = size;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        // Copies exactly elementCount elements to the start of target and returns that count;
        // target must be at least that long.
        System.arraycopy(this.elements, 0, target, 0, this.elementCount);
        return this.elementCount;
    }

    @Override
    public final int elementCount() {
        return this.elementCount;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final Object get(int index) {
        // Rejects indexes at or past elementCount, even when the backing array is longer.
        IndexChecks.checkElementIndex(index, this.elementCount);
        Object element = this.elements[index];
        // A null slot makes get throw NullPointerException instead of returning null.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.elementCount;
    }
}
