// Stand-in for com.google.android.gms.tasks.DuplicateTaskCompletionException: a task was completed twice.
package unnamed;

public final class TaskException extends IllegalStateException {
    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
