// Stands for kotlin.ranges.IntProgressionIterator under the name the app's files cast to.
package unnamed;

public final class IntRangeIterator extends IntCursor {
    public IntRangeIterator(int first, int last, int step) {
        super(first, last, step);
    }

    /** RangesKt.until: the numbers from start up to end, end excluded. */
    public static IndexRange from(int start, int end) {
        return IntRanges.until(start, end);
    }
}
