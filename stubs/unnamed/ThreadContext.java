// Stands for kotlinx.coroutines.internal.ThreadContextKt: installs a context's thread-local elements while a coroutine runs; this copy has none to install.
package unnamed;

public final class ThreadContext {
    /** The state returned when the context has no thread-local elements. */
    public static final BundleHolder UNDEFINED = new BundleHolder(16, "NO_THREAD_ELEMENTS");

    private ThreadContext() {
    }

    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return UNDEFINED;
    }

    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
    }
}
