package unnamed;

/** One of the four latency bars (index 1 to 4): filled up to the bar count, hollow after it. */
public final class BarSegment implements Callback {
    public final int bars;

    public BarSegment(int bars) {
        this.bars = bars;
    }

    @Override
    public final Object invoke(Object index) {
        return ((Integer) index).intValue() <= this.bars ? "\u25AE" : "\u25AF";
    }
}
