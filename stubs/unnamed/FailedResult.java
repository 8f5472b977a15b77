// Stands for kotlinx.coroutines.CompletedExceptionally (a result that failed with cause) under the name the app's files use.
package unnamed;

public class FailedResult {
    public final Throwable cause;
    public final boolean handled;

    public FailedResult(Throwable cause) {
        this(cause, false);
    }

    public FailedResult(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '[' + cause + ']';
    }
}
