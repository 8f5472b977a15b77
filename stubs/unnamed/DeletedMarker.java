// Stand-in for androidx.collection's DELETED marker: a removed slot of a sparse array, until it is compacted.
package unnamed;

public abstract class DeletedMarker {
    public static final Object DELETED = new Object();
}
