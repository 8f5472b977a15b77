/*
 * Runs a two-argument block inside a WaitlistEntry that has a timer armed from its timeout. It
 * then turns the block's immediate result into a return value, the suspension marker, or a thrown
 * exception.
 */
package unnamed;

// Запускает блок в собственной корутине с таймаутом: ставит таймер, выполняет блок
// и разворачивает итоговое состояние; исключение таймаута этой же корутины не пробрасывается.
public abstract class CoroutineRunner {

    public static final Object runSuspending(GenerateTextTask state, FetchTextTask context) {
        try {
            WaitlistEntry blockCtx = new WaitlistEntry(context);
            Disposable handle = DelaySupport.delayOf(blockCtx.continuation.getContext())
                    .scheduleTimeout(blockCtx.timeoutMillis, blockCtx, blockCtx.context);
            // Ties the timer handle to the entry's completion, so the scheduled timeout is
            // disposed once the entry completes.
            blockCtx.invokeOnCompletion(false, true, new DisposeHandler(0, handle));

            Object rawResult;
            try {
                FunctionTypeCastsKt.checkFunctionType(2, state);
                rawResult = state.invoke(blockCtx, blockCtx);
            } catch (Throwable t) {
                rawResult = new FailedResult(t, false);
            }

            Object outcome = CoroutineMarkers.COROUTINE_SUSPENDED;
            if (rawResult != outcome) {
                Object returned = blockCtx.resume(rawResult);
                // UNDECIDED leaves the suspension marker as the outcome, as does a block that
                // suspended itself.
                if (returned != OutcomeUtils.UNDECIDED) {
                    if (returned instanceof FailedResult) {
                        Throwable cause = ((FailedResult) returned).cause;
                        // чужое исключение пробрасывается как есть
                        if (!(cause instanceof ParentReference) || ((ParentReference) cause).owner != blockCtx) {
                            throw cause;
                        }
                        // For this entry's own ParentReference, a failed block rethrows its own
                        // cause; otherwise the block's raw value is returned.
                        if (rawResult instanceof FailedResult) {
                            throw ((FailedResult) rawResult).cause;
                        }
                    } else {
                        rawResult = OutcomeUtils.unwrap(returned);
                    }
                    outcome = rawResult;
                }
            }
            return outcome;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The generic cast lets checked throwables pass with no throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
