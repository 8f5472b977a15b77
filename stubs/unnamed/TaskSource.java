// Stands for Play services' TaskCompletionSource: a task's result or error, set at most once.
package unnamed;

public final class TaskSource {
    private Exception error;
    private boolean done;

    public synchronized boolean setError(Exception e) {
        if (done) {
            return false;
        }
        done = true;
        error = e;
        return true;
    }
}
