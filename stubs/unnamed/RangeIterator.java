// Stands for kotlin.ranges.IntProgressionIterator under the name the app's files cast to.
package unnamed;

public class RangeIterator extends IndexIterator {
    public RangeIterator(int first, int last, int step) {
        super(first, last, step);
    }
}
