// Stands for Play services' BasePendingResult (a = addStatusListener, c = forceFailureUnlessReady).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public abstract class BasePendingResult {
    /** Hears when the result is set. */
    public interface StatusListener {
        void onComplete(Status status);
    }

    private final CountDownLatch latch = new CountDownLatch(1);
    private final ArrayList<StatusListener> listeners = new ArrayList<>();
    private Object result;
    private Status status;

    public final boolean isReady() {
        return latch.getCount() == 0;
    }

    public final void a(StatusListener listener) {
        synchronized (listeners) {
            if (!isReady()) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(status);
    }

    /** Sets a result with its status and tells the listeners. */
    public final void setResult(Object result, Status status) {
        ArrayList<StatusListener> copy;
        synchronized (listeners) {
            if (isReady()) {
                return;
            }
            this.result = result;
            this.status = status;
            latch.countDown();
            copy = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (StatusListener listener : copy) {
            listener.onComplete(status);
        }
    }

    public final void setFailedResult(Status status) {
        setResult(null, status);
    }

    public final void c(Status status) {
        if (!isReady()) {
            setFailedResult(status);
        }
    }

    /**
     * Play services rejects await on the main thread and turns an interrupt into a failed result;
     * this stub has no thread check and passes InterruptedException up.
     */
    public final Object await() throws InterruptedException {
        latch.await();
        return result;
    }

    public final Status getStatus() {
        return status;
    }
}
