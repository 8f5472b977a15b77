package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Client for the Play services identity sign-in service. It passes its context, looper,
 * StyleBuilder and two ApiRequest callbacks to the base class with the constant 212. The
 * overridden hooks answer with fixed values: the ISignInService descriptor, the signin START
 * action, ApiFeatures.FEATURES and this client's own Bundle.
 */
public final class SignInServiceClient extends com.google.android.gms.common.internal.a {
    /**
     * p() returns this same Bundle on every call, so entries put into it persist for the client's
     * lifetime.
     */
    public final Bundle serviceRequestExtras = new Bundle();

    public SignInServiceClient(Context context, Looper looper, StyleBuilder styleBuilder, ApiRequest googleApiListener, ApiRequest googleApiListener2) {
        super(context, looper, 212, styleBuilder, googleApiListener, googleApiListener2, 0);
    }

    @Override
    public final int e() {
        return 17895000;
    }

    @Override
    public final IInterface m(IBinder iBinder) {
        // A null binder yields null. A binder whose local interface is already a BinderConnection
        // is returned as is; otherwise a new BinderConnection wraps the remote binder with the
        // same descriptor.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ISignInService");
        if (queryLocalInterface instanceof BinderConnection) {
            return (BinderConnection) queryLocalInterface;
        }
        return new BinderConnection(iBinder, "com.google.android.gms.auth.api.identity.internal.ISignInService", 1);
    }

    @Override
    public final Handle[] o() {
        return ApiFeatures.FEATURES;
    }

    @Override
    public final Bundle p() {
        return this.serviceRequestExtras;
    }

    @Override
    public final String r() {
        return "com.google.android.gms.auth.api.identity.internal.ISignInService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.auth.api.identity.service.signin.START";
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
