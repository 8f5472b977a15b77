/*
 * Defines the Play services client for the identity credential saving service, registered with
 * service id 223. When the connection yields a binder, m reuses a proxy already living in this
 * process or wraps the binder in a new proxy. The interface descriptor, start action, feature list
 * and the extras bundle come from the overrides below.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CredentialSavingClient extends com.google.android.gms.common.internal.a {
    public final Bundle extras = new Bundle();

    public CredentialSavingClient(Context context, Looper looper, StyleBuilder styleBuilder, ApiRequest connectedCallbacks, ApiRequest failedCallbacks) {
        super(context, looper, 223, styleBuilder, connectedCallbacks, failedCallbacks, 0);
    }

    @Override
    public final int e() {
        return 17895000;
    }

    @Override
    public final IInterface m(IBinder iBinder) {
        // A null binder yields a null interface instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ICredentialSavingService");
        // If the binder belongs to this process and already exposes the proxy type, it is returned
        // as is rather than wrapped a second time.
        if (queryLocalInterface instanceof CredentialSavingServiceProxy) {
            return (CredentialSavingServiceProxy) queryLocalInterface;
        }
        return new CredentialSavingServiceProxy(iBinder, "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService", 1);
    }

    @Override
    public final Handle[] o() {
        return ApiFeatures.ALL;
    }

    @Override
    public final Bundle p() {
        // The same bundle instance is returned on every call, so anything written into it stays
        // for later calls.
        return this.extras;
    }

    @Override
    public final String r() {
        return "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.auth.api.identity.service.credentialsaving.START";
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final boolean u() {
        return true;
    }
}
