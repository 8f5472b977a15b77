package unnamed;

import android.app.Application;
import android.os.Bundle;

import java.lang.ref.ReferenceQueue;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Runs one of several unrelated library actions chosen by kind; first and second are cast as each
 * case needs. Kinds 2 and 3: the activity recreator (hand the watcher the relaunched activity's
 * token; unregister it). Kind 14: an executor dispatcher's delayed resume. Kind 17: a sheet event
 * handed to the panel on the client's thread. Kind 20: the cleaner thread. Kind 21: a lifecycle
 * helper added after the host's state was restored gets onCreate with its saved bundle. Kind 0:
 * a futures callback listener (the finished future's value, or why it failed, goes to the
 * callback). Kind 24: hands the completer to the callback that completes it.
 */
public final class RunnableTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public RunnableTask(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    public RunnableTask(Object first, Object second, int kind, boolean unused) {
        this(first, kind, second);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Future future = (Future) this.first;
                Transformer callback = (Transformer) this.second;
                Object value;
                boolean interrupted = false;
                try {
                    while (true) {
                        try {
                            value = future.get();
                            break;
                        } catch (InterruptedException e) {
                            interrupted = true;
                        }
                    }
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    callback.onFailure(e);
                    return;
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                callback.onSuccess(value);
                return;
            }
            case 24:
                ((Consumer2) this.second).accept(this.first);
                return;
            case 2:
                ((RecreateWatcher) this.first).currentlyRecreatingToken = this.second;
                return;
            case 3:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((RecreateWatcher) this.second);
                return;
            case 14:
                ((Continuation3) this.second).resumeUndispatched((ResourceBase) this.first);
                return;
            case 17:
                ((SheetMenu) this.first).dispatchToPanel((SheetEvent) this.second);
                return;
            case 20: {
                // Runs until every registered reference, the cleaner's own included, is cleaned.
                ReferenceQueue queue = (ReferenceQueue) this.first;
                Set references = (Set) this.second;
                while (!references.isEmpty()) {
                    try {
                        CleanerReference reference = (CleanerReference) queue.remove(60000L);
                        if (reference != null) {
                            reference.clean();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 21: {
                ExecResult host = (ExecResult) this.first;
                ConnectionHelper helper = (ConnectionHelper) this.second;
                if (host.size > 0) {
                    Bundle saved = (Bundle) host.extra;
                    helper.onCreate(saved != null ? saved.getBundle("ConnectionlessLifecycleHelper") : null);
                }
                return;
            }
            default:
                throw new IllegalStateException("RunnableTask kind " + this.kind);
        }
    }
}
