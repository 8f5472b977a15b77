// Stands for kotlin.ranges.IntProgression under its hidden name; its iterator is the app's IntRangeIterator.
package unnamed;

import kotlin.ranges.IntProgression;

public class ly extends IntProgression {
    public ly(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public IntRangeIterator iterator() {
        return new IntRangeIterator(getFirst(), getLast(), getStep());
    }
}
