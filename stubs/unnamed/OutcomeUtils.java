// Stands for kotlinx.coroutines.JobSupportKt: the completion markers and the unboxing of a job's final state.
package unnamed;

public final class OutcomeUtils {
    /** makeCompleting's answer when the job waits for its children first. */
    public static final BundleHolder RETRY = new BundleHolder(16, "COMPLETING_WAITING_CHILDREN");
    /** RETRY under the name CoroutineRunner reads. */
    public static final BundleHolder UNDECIDED = RETRY;

    private OutcomeUtils() {
    }

    /** The value a final state stands for; this copy keeps no boxed incomplete states. */
    public static Object fromState(Object state) {
        return state;
    }

    public static Object unboxState(Object state) {
        return state;
    }

    public static Object unwrap(Object state) {
        return unboxState(state);
    }
}
