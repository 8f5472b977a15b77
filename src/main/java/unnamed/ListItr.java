/*
 * Read-only bidirectional cursor over a SourceList. index sits between elements: next() reads at
 * index and then advances, while previous() steps back and then reads. The size is taken once in
 * the constructor, so hasNext compares against that snapshot, not the list's current size.
 */
package unnamed;

import java.util.ListIterator;

public final class ListItr extends AbstractListIterator implements ListIterator {
    public int index;
    public final int size;
    public final SourceList list;

    public ListItr(SourceList list, int index) {
        super(0);
        int size = list.size();
        // A start index equal to size is allowed and places the cursor after the last element. For
        // size 3, the values 0 to 3 are accepted and -1 or 4 are rejected.
        if (index < 0 || index > size) {
            Errors.indexOutOfBounds(IndexMessages.format(index, size, "index"));
            throw null;
        }
        this.size = size;
        this.index = index;
        this.list = list;
    }

    public final Object getElement(int j) {
        return this.list.get(j);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Post-increment: at index 2, next() returns element 2 and leaves index at 3, so
            // nextIndex() then reports 3 and previousIndex() reports 2.
            int element = this.index;
            this.index = element + 1;
            return getElement(element);
        }
        Errors.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int element = this.index - 1;
            this.index = element;
            return getElement(element);
        }
        Errors.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }
}
