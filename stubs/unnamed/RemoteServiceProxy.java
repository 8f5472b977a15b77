// Stands for the AIDL proxy of a RemoteServiceClient's service.
package unnamed;

import android.os.IBinder;

public class RemoteServiceProxy extends BinderProxyBase {
    public RemoteServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor, 0);
    }
}
