/*
 * Runs one read-only cursor over four kinds of source, chosen by kind. For collections, arrays and
 * view children, index is the next position to read. For the limited sequence, index is a
 * countdown of items still allowed. hasNext and next switch on kind in the same order. Only the
 * view-children kind supports remove, which deletes the child most recently returned.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Итератор только для чтения; kind задаёт источник:
 * 0 — коллекция, 1 — массив, 2 — ограниченная последовательность, иначе — дочерние view.
 */
public class MultiKindIterator implements Iterator, IteratorMarker {

    public final int kind;

    public final Object source;

    /**
     * For kind 2 this counts down from the sequence's count, not up from zero.
     */
    public int index;

    public MultiKindIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Seeds the countdown with the sequence's count, so at most count items come out even when the
     * source has more. For example, a count of 3 over a ten-item source yields 3 items.
     */
    public MultiKindIterator(LimitedSequence limitedSequence) {
        this.kind = 2;
        this.index = limitedSequence.count;
        this.source = limitedSequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        boolean z = true;
        switch (this.kind) {
            case 0:
                if (this.index >= ((IndexedCollection) this.source).getSize()) {
                    z = false;
                }
                return z;
            case 1:
                if (this.index >= ((Object[]) this.source).length) {
                    z = false;
                }
                return z;
            case 2:
                // Ends when the countdown reaches zero or the source runs out, whichever comes
                // first. A zero or negative count yields nothing.
                if (this.index <= 0 || !((Iterator) this.source).hasNext()) {
                    z = false;
                }
                return z;
            default:
                if (this.index >= ((ViewGroup) this.source).getChildCount()) {
                    z = false;
                }
                return z;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    return ((IndexedCollection) this.source).get(this.index++);
                }
                Logger3.noSuchElement();
                return null;
            case 1:
                // Relies on the array bounds check instead of hasNext. The catch steps index back,
                // so a failed call leaves the cursor where it was.
                try {
                    return ((Object[]) this.source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2:
                // Checks only the countdown, so past the source's real end the outcome is left to
                // the source's own next.
                if (this.index != 0) {
                    this.index--;
                    return ((Iterator) this.source).next();
                }
                Logger3.noSuchElement();
                return null;
            default:
                // getChildAt gives null for an out-of-range index, which is turned into
                // IndexOutOfBoundsException. By then index has already advanced.
                View childAt = ((ViewGroup) this.source).getChildAt(this.index++);
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                ((ViewGroup) this.source).removeViewAt(--this.index);
                return;
        }
    }
}
