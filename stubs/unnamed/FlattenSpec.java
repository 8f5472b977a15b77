// Stands for kotlin.sequences.FlatteningSequence (flatMap, kind 0) and TransformingSequence (map, kind 1) under the name the app's files use.
package unnamed;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.FlatteningSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class FlattenSpec implements SourceSpec {
    public final SourceSpec sources;
    public final Callback mapper;
    public final int kind;

    public FlattenSpec(SourceSpec sources, Callback mapper, int kind) {
        this.sources = sources;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        // kind 1 is map: each element is replaced by the mapper's result.
        if (kind == 1) {
            return SequencesKt.map(CollectionsKt.asSequence(sources), mapper).iterator();
        }
        // Each element is mapped to an Iterable (or a kotlin Sequence) whose items are yielded in turn.
        return new FlatteningSequence(CollectionsKt.asSequence(sources), mapper,
                inner -> inner instanceof Iterable ? ((Iterable) inner).iterator() : ((Sequence) inner).iterator()).iterator();
    }
}
