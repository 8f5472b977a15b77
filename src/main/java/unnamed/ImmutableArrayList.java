/*
 * An immutable list over the first length slots of an Object array, starting at offset 0; EMPTY is
 * the zero-length instance.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int length;
    
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, new Object[0]);
    
    /**
     * The array is kept as given, not copied, so length may be smaller than elements.length.
     */
    public ImmutableArrayList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }
    
    @Override
    public final Object[] getInternalArray() {
        return elements;
    }
    
    @Override
    public final int getOffset() {
        return 0;
    }
    
    @Override
    public final int getArrayLength() {
        return length;
    }
    
    @Override
    public final boolean isPartialArray() {
        return false;
    }
    
    @Override
    public final int copyIntoArray(Object[] dst) {
        Object[] src = this.elements;
        int length = this.length;
        System.arraycopy(src, 0, dst, 0, length);
        return length;
    }
    
    @Override
    public final Object get(int index) {
        // The index is checked against length, not the array size, and a null slot throws instead
        // of being returned.
        IndexChecks.checkElementIndex(index, length);
        Object element = elements[index];
        Objects.requireNonNull(element);
        return element;
    }
    
    @Override
    public final int size() {
        return length;
    }
}
