package unnamed;

public final class DelayedCall extends jo {
    public final lo loop;
    public final xc callback;

    public DelayedCall(lo loop, long time, xc callback) {
        super(time);
        this.loop = loop;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.E(this.loop);
    }

    @Override
    public final String toString() {
        String base = super.toString();
        return base + this.callback;
    }
}
