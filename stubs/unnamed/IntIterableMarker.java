// Stand-in for kotlin.jvm.internal.markers.KMutableIterator: marks an iterator as mutable for Kotlin (no members).
package unnamed;

public interface IntIterableMarker {
}
