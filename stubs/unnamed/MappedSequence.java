// Stands for the sequences of kotlin.sequences.SequencesKt that the app's files build by kind.
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

/** kind 0 is distinctBy(selector), 1 generateSequence(seedFunction, next), 2 sortedWith. */
public final class MappedSequence implements SourceSpec {
    /** The source sequence; for kind 1 the function giving the first value. */
    public final Object source;
    public final int kind;
    /** The key selector (kind 0), the next-value function (kind 1) or the comparator (kind 2). */
    public final Object function;

    public MappedSequence(Object source, int kind, Object function) {
        this.source = source;
        this.kind = kind;
        this.function = function;
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0:
                return SequencesKt.distinctBy(CollectionsKt.asSequence((Iterable) source), (Function1) function).iterator();
            case 1: {
                // generateSequence(seedFunction, next): the first value is asked for when iteration starts.
                Object first = ((Function0) source).invoke();
                return SequencesKt.generateSequence(first, (Function1) function).iterator();
            }
            default: {
                // A stable sort of the source's elements.
                List items = CollectionsKt.toMutableList((Iterable) source);
                CollectionsKt.sortWith(items, (Comparator) function);
                return items.iterator();
            }
        }
    }
}
