// Stands for the shared instance Guava's ImmutableRangeSet collector reads: ranges ordered by lower bound.
package unnamed;

import java.util.Comparator;

public final class RangeDefaults implements Comparator {
    public static final RangeDefaults INSTANCE = new RangeDefaults();

    @Override
    public int compare(Object a, Object b) {
        return ((ValueRange) a).lower.compareBound(((ValueRange) b).lower);
    }
}
