// Stands for kotlin.sequences.GeneratorSequence: the seed, then next applied to each value until it gives null.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChildViewsSpec implements SourceSpec {
    public final Function0 seed;
    public final int kind;
    public final Function1 next;

    public ChildViewsSpec(Function0 seed, int kind, Function1 next) {
        this.seed = seed;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private Object item;
            private boolean started;

            private void advance() {
                item = started ? (item == null ? null : next.invoke(item)) : seed.invoke();
                started = true;
            }

            @Override
            public boolean hasNext() {
                if (!started) {
                    advance();
                }
                return item != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                Object result = item;
                // This stub computes the following value at once, while Kotlin's GeneratorSequence
                // waits for the next hasNext or next call.
                advance();
                return result;
            }
        };
    }
}
