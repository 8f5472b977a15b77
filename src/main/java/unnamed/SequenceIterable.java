/*
 * Adapts a FilterSpec to Iterable; each iterator() call starts a fresh SequenceIterator over the
 * same sequence.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, IteratorMarker {
    public final FilterSpec sequence;

    public SequenceIterable(FilterSpec sequence) {
        this.sequence = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new SequenceIterator(this.sequence);
    }
}
