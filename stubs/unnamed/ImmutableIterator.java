// Stands for Guava's array iterator (Iterators.forArray) that immutable sets hand out.
package unnamed;

import java.util.NoSuchElementException;

public class ImmutableIterator extends UnmodifiableIterator {
    private final Object[] array;
    private final int size;
    private int index;

    public ImmutableIterator(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public Object next() {
        if (index >= size) {
            throw new NoSuchElementException();
        }
        return array[index++];
    }
}
