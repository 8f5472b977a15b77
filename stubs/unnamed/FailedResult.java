// Stands for kotlinx.coroutines.CompletedExceptionally (a result that failed with cause) under the name the app's files use; FailedCompletion is the same record.
package unnamed;

public class FailedResult extends FailedCompletion {
    public FailedResult(Throwable cause) {
        this(cause, false);
    }

    public FailedResult(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
