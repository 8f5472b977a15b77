package unnamed;

import java.util.Iterator;

/**
 * Each iterator() call starts a fresh SequenceIterator over the same sequence.
 */
public final class SequenceIterable implements Iterable, IteratorMarker {
    public final Sequence sequence;

    public SequenceIterable(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new SequenceIterator(this.sequence);
    }
}
