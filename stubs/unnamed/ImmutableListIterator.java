// Stands for Guava's ImmutableList.Itr: a read-only list iterator over an ImmutableList.
package unnamed;

import java.util.NoSuchElementException;

public class ImmutableListIterator extends AbstractListIterator {
    private final ImmutableList list;
    private final int size;
    private int position;

    public ImmutableListIterator(ImmutableList list, int position) {
        // Guava checks the position against 0..size and throws IndexOutOfBoundsException, but this
        // stub accepts any position.
        super(0);
        this.list = list;
        this.size = list.size();
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < size;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }
}
