// Stands for a Play services client (BaseGmsClient) whose service takes a result binder and a request (CallbackDispatcher's other kinds).
package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class RemoteServiceClient extends com.google.android.gms.common.internal.a {
    public RemoteServiceClient(Context context, Looper looper, int serviceId, StyleBuilder settings, ApiRequest connectedListener,
            ApiRequest failedListener, int flags) {
        super(context, looper, serviceId, settings, connectedListener, failedListener, flags);
    }
}
