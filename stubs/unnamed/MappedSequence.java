// Stands for the sequence that kotlin.sequences.SequencesKt.sortedWith returns, under the name the app's files use.
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class MappedSequence implements SourceSpec {
    public final SourceSpec source;
    public final int kind;
    public final Comparator comparator;

    public MappedSequence(SourceSpec source, int kind, Comparator comparator) {
        this.source = source;
        this.kind = kind;
        this.comparator = comparator;
    }

    /** The source's elements, sorted with comparator (a stable sort). */
    @Override
    public Iterator iterator() {
        List items = CollectionsKt.toMutableList(source);
        CollectionsKt.sortWith(items, comparator);
        return items.iterator();
    }
}
