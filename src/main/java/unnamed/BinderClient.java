/*
 * A final binder proxy that passes its binder, name and integer straight to the BinderProxyBase
 * constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderClient extends BinderProxyBase {
    public BinderClient(IBinder iBinder, String name, int i) {
        super(iBinder, name, i);
    }
}
