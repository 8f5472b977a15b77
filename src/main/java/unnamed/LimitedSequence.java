/*
 * Sequence view limited to the first count items of source, iterated through MultiKindIterator;
 * getChild narrows the limit further.
 */
package unnamed;

import java.util.Iterator;

public final class LimitedSequence implements SourceSpec, IndexedProvider {
    public final int count;
    public final SourceSpec source;

    public LimitedSequence(SourceSpec source, int i) {
        this.source = source;
        this.count = i;
        // Negative counts are rejected at construction.
        if (i < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + i + '.').toString());
        }
    }

    @Override // unnamed.IndexedProvider
    public final SourceSpec getChild(int i) {
        // A limit at or above the current count can't narrow anything, so this is returned
        // unchanged.
        return i >= this.count ? this : new LimitedSequence(this.source, i);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new MultiKindIterator(this);
    }
}
