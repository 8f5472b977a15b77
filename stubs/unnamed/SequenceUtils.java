// Stands for kotlin.sequences.SequencesKt (take, toList) under the name the app's files call.
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SequenceUtils {
    private SequenceUtils() {}

    public static SourceSpec take(SourceSpec source, int n) {
        Sequence taken = SequencesKt.take(CollectionsKt.asSequence(source), n);
        return taken::iterator;
    }

    public static List toList(SourceSpec source) {
        return CollectionsKt.toList(source);
    }
}
