// Stands for kotlin.ranges.IntRange, as RangesKt.until returns it, under the name the app's files use.
package unnamed;

public final class IndexRange extends IntRange {
    public IndexRange(int first, int last) {
        super(first, last);
    }
}
