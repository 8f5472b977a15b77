package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * One Play services API call queued on a client connection (GoogleApiManager's call): it runs
 * against the connected client and is told how it failed.
 */
public abstract class ApiCallHandler {
    public final int type;

    public ApiCallHandler(int type) {
        this.type = type;
    }

    /** Fails the call with the status it ended with. */
    public abstract void onResult(Status status);

    public abstract void onFailure(Exception exception);

    public abstract void doExecute(ApiRequest request) throws DeadObjectException;

    /** Keeps the call in the connection's list of pending results, to fail it on disconnect. */
    public abstract void notifyListener(MultiTypeHolder holder, boolean value);

    /** A remote failure as a status: code 19 (remote exception) with its class and message. */
    public static Status statusFromRemoteException(RemoteException exception) {
        return new Status(19, exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage(), null, null);
    }
}
