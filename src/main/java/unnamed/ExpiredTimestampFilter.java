package unnamed;

/** Kinds 0 (pending disconnect logs) and 2 (the guard's connect attempts): true for an elapsedRealtime stamp more than five minutes before now. */
public final class ExpiredTimestampFilter implements Callback {
    public final int kind;
    public final long now;

    public ExpiredTimestampFilter(int kind, long now) {
        this.kind = kind;
        this.now = now;
    }

    @Override
    public final Object invoke(Object stamp) {
        return now - ((Number) stamp).longValue() > 300000L;
    }
}
