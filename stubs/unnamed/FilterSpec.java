// Stands for kotlin.sequences.FilteringSequence (filter / filterNot) under the name the app's files use.
package unnamed;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.FilteringSequence;

public final class FilterSpec implements SourceSpec {
    public final SourceSpec source;
    /** Elements whose predicate result equals expected are kept. */
    public final boolean expected;
    public final Callback predicate;

    public FilterSpec(SourceSpec source, boolean expected, Callback predicate) {
        this.source = source;
        this.expected = expected;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        return new FilteringSequence(CollectionsKt.asSequence(source), expected, predicate).iterator();
    }
}
