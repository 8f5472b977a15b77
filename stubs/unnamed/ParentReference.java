// Stands for kotlinx.coroutines.TimeoutCancellationException: the cancellation of a timed-out scope; owner is that scope (the coroutine field).
package unnamed;

import java.util.concurrent.CancellationException;

public final class ParentReference extends CancellationException {
    public final transient Job owner;

    public ParentReference(String message, Job owner) {
        super(message);
        this.owner = owner;
    }
}
