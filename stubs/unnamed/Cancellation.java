// Stands for AbstractFuture.Cancellation in Guava: the value of a cancelled future.
package unnamed;

import java.util.concurrent.CancellationException;

public final class Cancellation {
    public final boolean wasInterrupted;
    public final Throwable cause;

    public Cancellation(boolean wasInterrupted, Throwable cause) {
        this.wasInterrupted = wasInterrupted;
        this.cause = cause;
    }

    public CancellationException toException() {
        CancellationException exception = new CancellationException("Task was cancelled.");
        exception.initCause(cause);
        return exception;
    }
}
