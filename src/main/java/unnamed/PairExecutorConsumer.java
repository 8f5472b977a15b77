/*
 * Wraps each accepted Pair in a PairTask and runs it on the executor stored in the owner's
 * secondary field, which the kind-15 MultiTypeHolder constructor sets.
 */
package unnamed;

import android.util.Pair;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class PairExecutorConsumer implements Consumer {
    public final MultiTypeHolder owner;

    public PairExecutorConsumer(MultiTypeHolder owner, ConsumerOptions options) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object object) {
        Pair pair = (Pair)object;
        PairTask pairTask = new PairTask(pair, null);
        ((Executor)owner.secondary).execute(pairTask);
    }
}
