/*
 * Set view over an IndexedCollection that keeps a reference without copying: iteration and size
 * both come straight from that collection, so later changes to it show through.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class IndexedSet extends AbstractSet {
    public final IndexedCollection ints;

    public IndexedSet(IndexedCollection copy) {
        this.ints = copy;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedCollectionIterator(this.ints);
    }

    @Override
    public final int size() {
        return this.ints.count;
    }
}
