// Stands for Guava's ImmutableRangeSet.Builder: the ranges added so far.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RangeSet {
    public final ArrayList ranges = new ArrayList();

    public RangeSet add(ValueRange range) {
        if (range.lower.equals(range.upper)) {
            Logger3.throwIllegalArgument(FormatUtils.format("range must not be empty, but was %s", range));
        }
        ranges.add(range);
        return this;
    }

    // The ranges in order of their lower bounds.
    public List build() {
        ArrayList sorted = new ArrayList(ranges);
        Collections.sort(sorted, RangeDefaults.INSTANCE);
        return Collections.unmodifiableList(sorted);
    }
}
