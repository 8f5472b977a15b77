/*
 * Lazily memoizes a delegate provider's result with double-checked locking: provider wraps a
 * SingletonProvider, and get calls the delegate at most once, then serves the cached value and
 * drops the delegate.
 */
package unnamed;

public final class DoubleCheckProvider implements SingletonProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile SingletonProvider delegate;
    public volatile Object instance;

    public DoubleCheckProvider() {
    }

    /**
     * An existing DoubleCheckProvider is returned as is, so repeated wrapping never stacks locks.
     */
    public static ia0 provider(SingletonProvider singletonProvider) {
        if (singletonProvider instanceof DoubleCheckProvider) {
            return singletonProvider;
        }
        DoubleCheckProvider doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.instance = UNINITIALIZED;
        doubleCheckProvider.delegate = singletonProvider;
        return doubleCheckProvider;
    }

    @Override
    public final Object get() {
        Object result;
        Object current = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (current == uninitialized) {
            synchronized (this) {
                current = this.instance;
                if (current == uninitialized) {
                    result = this.delegate.get();
                    // The lock is reentrant, so a delegate that calls back into get may already
                    // have stored a value; a different one signals a cycle.
                    Object latest = this.instance;
                    if (latest != UNINITIALIZED && latest != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + latest + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // Dropping the delegate lets it be collected; later readers see the volatile
                    // instance and skip the lock.
                    this.delegate = null;
                } else {
                    result = current;
                }
            }
            return result;
        }
        return current;
    }
}
