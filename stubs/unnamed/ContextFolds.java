// Stands for kotlinx.coroutines.CoroutineContextKt's folds over copyable thread-context elements, of which this copy has none.
package unnamed;

public final class ContextFolds {
    /** Whether any element is copyable: none is, so the initial value comes back. */
    public static final BinaryFunction HAS_COPYABLE = (found, element) -> found;
    /** Adds each element to the accumulated context unchanged. */
    public static final BinaryFunction FOLD_COPIES = (context, element) -> ((CoroutineContext) context).plus((CoroutineContext) element);

    private ContextFolds() {
    }
}
