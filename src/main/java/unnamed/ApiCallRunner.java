/*
 * Runs a Google Play services API call through a task completer and reports every failure back
 * into that completer as a Status. doExecute calls execute on the request's client: remote errors
 * become status code 8, and runtime errors go through onFailure as code 10. A DeadObjectException
 * is recorded and also rethrown to the caller. notifyListener records the completer in a holder's
 * map and then attaches a listener to it.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallRunner extends ApiCallHandler {
    public final TaskCompleter completer;

    public ApiCallRunner(TaskCompleter taskCompleter) {
        super(1);
        this.completer = taskCompleter;
    }

    @Override
    public void doExecute(ApiRequest request) throws DeadObjectException {
        try {
            TaskCompleter taskCompleter = this.completer;
            try {
                taskCompleter.execute(request.client);
            } catch (DeadObjectException e) {
                taskCompleter.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                // Rethrown after being recorded, so the caller also sees that the binder
                // connection is dead; other remote errors stop here.
                throw e;
            } catch (RemoteException e2) {
                taskCompleter.setFailedResult(new Status(8, e2.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e3) {
            onFailure(e3);
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // The message joins the exception's simple class name and its message; an
        // IllegalArgumentException with message "bad" gives "IllegalArgumentException: bad".
        Status status = new Status(10, exc.getClass().getSimpleName() + ": " + exc.getLocalizedMessage(), null, null);
        try {
            this.completer.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public void onResult(Status status) {
        try {
            this.completer.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public void notifyListener(MultiTypeHolder holder, boolean value) {
        BasePendingResult result = this.completer;
        ((Map) holder.primary).put(result, Boolean.valueOf(value));
        result.a(new PendingResultListener(holder, result));
    }
}
