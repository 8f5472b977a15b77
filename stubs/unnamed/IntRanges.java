// Stands for kotlin.ranges.RangesKt (until, coerceIn) under the name the app's files call.
package unnamed;

import kotlin.ranges.RangesKt;

public final class IntRanges {
    private IntRanges() {}

    /** The numbers from start up to end, end excluded. */
    public static IndexRange until(int start, int end) {
        return new IndexRange(start, end - 1);
    }

    public static IndexRange of(int start, int end) {
        return until(start, end);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
