package unnamed;

/**
 * A holder whose `kind` tells which use it serves. Kind 21 holds the source part of a telemetry
 * event (read by SourceHolder); the other kinds are filled in by their own callers.
 */
public final class ItemAnimatorListener {
    public final int kind;
    public Object target;
    /** The ViewWrapper whose view's parent AnimatorUpdateHandler mode 6 redraws. */
    public Object wrapper;

    public ItemAnimatorListener(int kind) {
        this.kind = kind;
    }
}
