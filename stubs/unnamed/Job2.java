// Stands for androidx.concurrent's CallbackToFutureAdapter.Resolver: starts the work and keeps the Request to complete; its method is spelt two ways.
package unnamed;

public interface Job2 {
    default String perform(Request call) throws Exception {
        return propagateFailure(call);
    }

    default String propagateFailure(Request call) throws Exception {
        throw new UnsupportedOperationException();
    }
}
