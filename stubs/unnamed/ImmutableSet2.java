// Stands for the hash seed of Play services' shaded immutable set.
package unnamed;

public final class ImmutableSet2 {
    public static final int EMPTY_HASH = 0;

    private ImmutableSet2() {
    }
}
