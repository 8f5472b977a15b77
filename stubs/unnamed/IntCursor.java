// Stands for kotlin.ranges.IntProgressionIterator under the name the app's files cast to.
package unnamed;

public class IntCursor extends RangeIterator {
    public IntCursor(int first, int last, int step) {
        super(first, last, step);
    }
}
