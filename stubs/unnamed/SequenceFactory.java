// Stands for kotlin.sequences.SequencesKt.asSequence(Iterator) under the name the app's files call.
package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SequenceFactory {
    private SequenceFactory() {}

    /** A sequence that can be iterated only once, over iterator. */
    public static SourceSpec of(Iterator iterator) {
        Sequence sequence = SequencesKt.asSequence(iterator);
        return sequence::iterator;
    }
}
