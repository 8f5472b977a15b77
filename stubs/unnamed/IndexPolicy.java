// Stands for Play services' GoogleApiAvailability (its getInstance() as DEFAULT), which the client availability cache (MultiTypeHolder kind 9, beside its SparseIntArray) holds.
package unnamed;

public final class IndexPolicy {
    public static final IndexPolicy DEFAULT = new IndexPolicy();

    private IndexPolicy() {
    }
}
