/*
 * Holds the throwable that ended a completion, together with an int flag that records whether it
 * was handled; the public field updater lets callers read or swap that flag atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class FailedCompletion {

    public final Throwable cause;

    /**
     * One when built with true and zero otherwise; it is a volatile int so the field updater can
     * compare-and-set it.
     */
    private volatile int _handled;

    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(FailedCompletion.class, "_handled");

    public FailedCompletion(Throwable th, boolean z) {
        this.cause = th;
        this._handled = z ? 1 : 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
