package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * A Play services API call that completes a task and names the features the client must have
 * (GoogleApiManager's feature-checked call). The same call as ApiCallHandler, under the names
 * RemoteCall gives its methods.
 */
public abstract class RemoteCallBase {
    public final int type;

    public RemoteCallBase(int type) {
        this.type = type;
    }

    public abstract void failWithStatus(Status status);

    public abstract void failWithException(Exception exception);

    public abstract void notifyRegistered(MultiTypeHolder holder, boolean value);

    public abstract Handle[] getRequiredFeatures(ApiRequest request);

    public abstract boolean shouldAutoResolve(ApiRequest request);

    public abstract void runCall(ApiRequest request);
}
