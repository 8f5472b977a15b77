// Stands for the AIDL proxy of a BoundServiceClient's service.
package unnamed;

import android.os.IBinder;

public class BoundServiceProxy extends BinderProxyBase {
    public BoundServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor, 0);
    }
}
