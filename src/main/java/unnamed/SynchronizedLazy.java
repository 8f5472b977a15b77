/*
 * Thread-safe lazy holder. The first getValue runs the initializer while locked on this object and
 * caches the result in a volatile field, and later calls return it without locking.
 */
package unnamed;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
    public Function0 initializer;
    private volatile Object value;

    public final Object lock;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object v2;
        // Fast path: once set, the volatile read returns the value with no locking.
        Object local = this.value;
        UNINITIALIZED_VALUE uninitializedValue = UNINITIALIZED_VALUE.INSTANCE;
        if (local != uninitializedValue) {
            return local;
        }
        synchronized (this.lock) {
            v2 = this.value;
            // Checked again inside the lock, so two threads racing past the fast path run the
            // initializer only once.
            if (v2 == uninitializedValue) {
                Function0 updateFn = this.initializer;
                v2 = updateFn.invoke();
                this.value = v2;
                // The initializer is dropped only after success; if invoke throws, the value stays
                // uninitialized and the next getValue tries again.
                this.initializer = null;
            }

        }
        return v2;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        // Reading the value here never triggers initialization; before that, a fixed message is
        // returned.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
