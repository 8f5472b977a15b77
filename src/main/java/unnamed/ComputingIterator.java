/*
 * Read-only iterator whose subclass supplies each element lazily through computeNext, tracked by a
 * four-value state. Both hasNext and next compute on demand, and remove always throws.
 */
package unnamed;

import java.util.Iterator;

public abstract class ComputingIterator implements Iterator, IteratorMarker {

    // 0 = not computed, 1 = value ready, 2 = done, 3 = failed while computing
    public int state = 0;
    public Object nextValue;

    /**
     * Must set state to 1 with nextValue filled in, or set it to 2 at the end; leaving state
     * untouched keeps the failed state 3.
     */
    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        switch (state) {
        case 0:
            // Marked failed first, so a computeNext that throws or sets nothing leaves the
            // iterator in state 3.
            state = 3;
            computeNext();
            return state == 1;
        case 1:
            return true;
        case 2:
            return false;
        default:
            Logger3.illegalState("hasNext called when the iterator is in the FAILED state.");
            return false;
        }
    }

    @Override
    public final Object next() {
        if (state == 1) {
            state = 0;
            return nextValue;
        }
        if (state != 2) {
            state = 3;
            computeNext();
            if (state == 1) {
                state = 0;
                return nextValue;
            }
        }

        // Reached when iteration is done or computeNext produced no value; null is returned only
        // if Logger3.fail() returns.
        Logger3.fail();

        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
