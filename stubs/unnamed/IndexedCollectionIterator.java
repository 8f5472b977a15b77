// Stands for androidx.collection's index-based key iterator: MultiKindIterator's collection case.
package unnamed;

public final class IndexedCollectionIterator extends MultiKindIterator {
    public IndexedCollectionIterator(IndexedCollection collection) {
        super(0, collection);
    }
}
