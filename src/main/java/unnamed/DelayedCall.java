/*
 * Time-keyed scheduled entry that, when run, resumes its callback undispatched on the owning event
 * loop; toString appends the callback to the base description.
 */
package unnamed;

public final class DelayedCall extends jo {
    public final EventLoop loop;
    public final Continuation3 callback;

    public DelayedCall(EventLoop loop, long time, Continuation3 callback) {
        super(time);
        this.loop = loop;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.resumeUndispatched(this.loop);
    }

    @Override
    public final String toString() {
        String base = super.toString();
        return base + this.callback;
    }
}
