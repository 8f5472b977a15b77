// Stands for kotlinx.coroutines.CompletionStateKt.recoverResult: a job's final state as a Result value.
package unnamed;

public final class ResultWrapper {
    private ResultWrapper() {
    }

    public static Object toState(Object state) {
        return state instanceof FailedCompletion ? new Failure(((FailedCompletion) state).cause) : state;
    }
}
