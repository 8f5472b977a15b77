// Stands for Play services' proxy of ICredentialSavingService.
package unnamed;

import android.os.IBinder;

public final class CredentialSavingServiceProxy extends BinderProxyBase {
    public CredentialSavingServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
