// Stand-in for com.google.android.gms.tasks.OnCompleteListener: told when a task completes.
package unnamed;

public interface CompletionCallback {
    void onComplete(SharedState task);
}
