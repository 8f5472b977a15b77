// Stands for kotlin.sequences.EmptySequence under the name the app's files use.
package unnamed;

import java.util.Collections;

public final class EmptySpecs {
    public static final SourceSpec EMPTY = Collections::emptyIterator;

    private EmptySpecs() {
    }
}
