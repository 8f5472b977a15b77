/*
 * Runs one client API call whose outcome is reported through a TaskCompletion. runCall hands the
 * request's client and the completion to the callback held by the feature's owner, and remote
 * errors become a status-based exception on that completion. The feature also supplies the
 * required features and the auto-resolve flag, while notifyRegistered records the completion in
 * the holder's map and queues a listener on its task.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class RemoteCall extends RemoteCallBase {
    public final TaskCompletion callback;
    public final BottomSheetTask feature;
    public final JsonEncoder dispatcher;

    public RemoteCall(int i, BottomSheetTask task, TaskCompletion completion, JsonEncoder encoder) {
        super(i);
        this.callback = completion;
        this.feature = task;
        this.dispatcher = encoder;
        // Kind 2 may not be combined with auto-resolve; such a call fails in the constructor
        // instead of being built.
        if (i == 2) {
            if (!task.autoResolve) {
                return;
            }
            ExceptionThrower.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        this.dispatcher.getClass();
        // A status with its e field set becomes a ResolvableApiError, any other an ApiException2.
        ApiException2 exception = status.e != null ? new ResolvableApiError(status) : new ApiException2(status);
        this.callback.setException(exception);
    }

    @Override
    public final void failWithException(Exception exception) {
        this.callback.setException(exception);
    }

    @Override
    public final void notifyRegistered(MultiTypeHolder holder, boolean z) {
        ((Map) holder.secondary).put(this.callback, Boolean.valueOf(z));
        TaskCompletion completion = this.callback;
        HomeServerList task = completion.task;
        // The map entry keyed by the completion stores z before a listener wrapping the holder is
        // queued and the task notified.
        MultiTypeHolder completionHolder = new MultiTypeHolder(holder, completion, 7, false);
        task.getClass();
        ExecutorAdapter executor = DefaultHolder.executor;
        DispatchItem pending = new DispatchItem(executor, completionHolder);
        ((VpnModeController) task.listeners).enqueue(pending);
        task.notifyCompleted();
    }

    @Override
    public final Handle[] getRequiredFeatures(ApiRequest request) {
        return (Handle[]) this.feature.payload;
    }

    @Override
    public final boolean shouldAutoResolve(ApiRequest request) {
        return this.feature.autoResolve;
    }

    @Override
    public final void runCall(ApiRequest request) {
        TaskCompletion completion = this.callback;
        try {
            ((ClientCallback) ((BottomSheetTask) this.feature.owner).payload).accept(request.client, completion);
        } catch (DeadObjectException e) {
            // A dead remote is passed on to the caller unchanged
            throw sneakyThrow(e);
        } catch (RemoteException e) {
            // Other remote failures go through failWithStatus, and runtime errors from the
            // callback are set on the completion instead of propagating.
            this.failWithStatus(ApiCallHandler.statusFromRemoteException(e));
        } catch (RuntimeException e) {
            completion.setException(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it, relying on the erased generic cast.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
