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

    /** Kind 22 (the main-thread executor's holder): the handler that posts work to the main thread. */
    public Object handler;
    private static ItemAnimatorListener mainThread;

    /** The one main-thread holder, made on first use. */
    public static synchronized ItemAnimatorListener current() {
        if (mainThread == null) {
            mainThread = new ItemAnimatorListener(22);
            mainThread.handler = new LoadHandler(android.os.Looper.getMainLooper(), 3, false);
        }
        return mainThread;
    }
}
