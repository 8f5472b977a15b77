// Stands for kotlin.ranges.IntRange read through its bounds, under the name FlagView uses.
package unnamed;

public final class IntInterval {
    public final int start;
    public final int endInclusive;
    public final int step;

    public IntInterval(int start, int endInclusive, int step) {
        this.start = start;
        this.endInclusive = endInclusive;
        this.step = step;
    }
}
