/*
 * Chains a transform after an input future. run() reads the input's result through
 * Futures.getDone, applies transform with the stored function and passes the output to setResult.
 * Failures of the input or of the transform become this future's exception, and a cancelled input
 * is adopted through setFuture. afterDone clears both references and, if this future was
 * cancelled, cancels the input too, keeping the interrupt flag.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public abstract class ListenableFutureBase extends FutureBase implements Runnable {
    public static final int DEFAULT_FLAGS;
    public ListenableFuture inputFuture;
    public Object function;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void afterDone() {
        ListenableFuture listenableFuture = this.inputFuture;
        if (listenableFuture != null & this.value instanceof Cancellation) {
            Object state = this.value;
            listenableFuture.cancel(state instanceof Cancellation && ((Cancellation) state).wasInterrupted);
        }
        // Both references are dropped, so a finished future no longer keeps the input or the
        // function reachable.
        this.inputFuture = null;
        this.function = null;
    }

    public abstract void setResult(Object obj);

    public abstract Object transform(Object obj, Object obj2) throws JSONException, EventData;

    @Override
    public final String pendingDescription() {
        String str;
        ListenableFuture listenableFuture = this.inputFuture;
        Object obj = this.function;
        String base = super.pendingDescription();
        if (listenableFuture != null) {
            String futureText = listenableFuture.toString();
            // An input printing as F gives "inputFuture=[F], "; it is followed by the function
            // text when a function is set, and otherwise by the base description.
            str = ChainUtil.appendAll(new StringBuilder(futureText.length() + 16), "inputFuture=[", futureText, "], ");
        } else {
            str = "";
        }
        if (obj != null) {
            String functionText = obj.toString();
            StringBuilder sb = new StringBuilder(str.length() + 10 + functionText.length() + 1);
            sb.append(str);
            sb.append("function=[");
            sb.append(functionText);
            sb.append("]");
            return sb.toString();
        } else if (base != null) {
            return str.concat(base);
        } else {
            return null;
        }
    }

    @Override
    public final void run() {
        ListenableFuture listenableFuture = this.inputFuture;
        Object obj = this.function;
        // Returns without work if this future is cancelled or a reference is already cleared;
        // because inputFuture is nulled just after, a repeated call does nothing.
        if (this.value instanceof Cancellation | listenableFuture == null | obj == null) {
            return;
        }
        this.inputFuture = null;
        if (!listenableFuture.isCancelled()) {
            Object done;
            try {
                done = Futures.getDone(listenableFuture);
            } catch (CancellationException e) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                setException(e.getCause());
                return;
            } catch (Exception e) {
                setException(e);
                return;
            } catch (Error e) {
                setException(e);
                return;
            }
            Object result;
            try {
                result = transform(obj, done);
            } catch (Throwable th) {
                try {
                    // Catching InterruptedException clears the thread's interrupt flag, so it is
                    // set again before failing.
                    if (th instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    setException(th);
                } finally {
                    this.function = null;
                }
                return;
            }
            // The function is cleared on success as on failure, so it is released whichever way
            // transform ends.
            this.function = null;
            setResult(result);
            return;
        }
        // A cancelled input is not read; setFuture makes this future follow its state.
        setFuture(listenableFuture);
    }

    public ListenableFutureBase(ListenableFuture listenableFuture, Object obj) {
        // Calling getClass() on a null input throws NullPointerException, so construction fails
        // early.
        listenableFuture.getClass();
        this.inputFuture = listenableFuture;
        this.function = obj;
    }
}
