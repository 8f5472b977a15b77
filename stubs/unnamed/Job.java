// Stands for kotlinx.coroutines.Job as this coroutine copy has it: the context element of a cancellable piece of work.
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job extends ContextEntry {
    boolean isActive();

    void cancel(CancellationException cause);
}
