/*
 * Turns bit flags into the two options of a job completion handler and registers the callback with
 * them.
 */
package unnamed;


public abstract class JobBridge {
    public static Disposable createHandle(Job job, JobCallback callback, int handleType) {
        boolean invokeImmediately;
        boolean onCancelling;
        // Bit 1 clear means invoke immediately, and bit 2 set means run on cancelling. So 0 gives
        // immediate and not on cancelling, while 3 gives not immediate and on cancelling.
        if ((handleType & 1) == 0) {
            invokeImmediately = true;
        } else {
            invokeImmediately = false;
        }
        if ((handleType & 2) != 0) {
            onCancelling = true;
        } else {
            onCancelling = false;
        }
        return ((JobImpl) job).invokeOnCompletion(invokeImmediately, onCancelling, callback);
    }
}
