// Stands for a Play services client (BaseGmsClient) whose service takes requests with a callback binder (CallbackDispatcher kind 16).
package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class BoundServiceClient extends com.google.android.gms.common.internal.a {
    public BoundServiceClient(Context context, Looper looper, int serviceId, StyleBuilder settings, ApiRequest connectedListener,
            ApiRequest failedListener, int flags) {
        super(context, looper, serviceId, settings, connectedListener, failedListener, flags);
    }
}
