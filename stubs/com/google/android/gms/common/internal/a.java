// Stands for Play services' BaseGmsClient (com.google.android.gms.common.internal.a): binds the service by its start action.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.identity.internal.ICredentialSavingService;
import com.google.android.gms.auth.api.identity.internal.ISignInService;

import java.util.HashMap;

import unnamed.ApiRequest;
import unnamed.Handle;
import unnamed.StyleBuilder;

public abstract class a {
    /** The services on this device, by start action; Play services is absent, so they run in-process. */
    private static final HashMap<String, IBinder> SERVICES = new HashMap<>();

    static {
        registerService(ISignInService.START_ACTION, new ISignInService.Stub());
        registerService(ICredentialSavingService.START_ACTION, new ICredentialSavingService.Stub());
    }

    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final StyleBuilder settings;
    public final ApiRequest connectedListener;
    public final ApiRequest failedListener;
    private IInterface service;
    /** The scopes the client asks for once connected. */
    public final java.util.Set w = new java.util.HashSet();
    /** The wrapped connection-failed listener, or null. */
    public unnamed.ListenerWrapper o;

    public a(Context context, Looper looper, int serviceId, StyleBuilder settings, ApiRequest connectedListener,
            ApiRequest failedListener, int flags) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectedListener = connectedListener;
        this.failedListener = failedListener;
    }

    public static void registerService(String startAction, IBinder binder) {
        synchronized (SERVICES) {
            SERVICES.put(startAction, binder);
        }
    }

    /** The minimum Play services version. */
    public int e() {
        return 0;
    }

    /** Wraps the service binder in its interface. */
    public abstract IInterface m(IBinder binder);

    /** The features the client asks for. */
    public Handle[] o() {
        return new Handle[0];
    }

    /** Extras of the service request. */
    public Bundle p() {
        return new Bundle();
    }

    /** The service descriptor. */
    public abstract String r();

    /** The action that starts the service. */
    public abstract String s();

    public boolean t() {
        return false;
    }

    public boolean u() {
        return false;
    }

    public final synchronized boolean isConnected() {
        return service != null;
    }

    /** Binds the service; false when the device has none for the start action. */
    public final synchronized boolean connect() {
        if (service == null) {
            IBinder binder;
            synchronized (SERVICES) {
                binder = SERVICES.get(s());
            }
            if (binder != null) {
                service = m(binder);
            }
        }
        return service != null;
    }

    public final synchronized void disconnect() {
        service = null;
    }

    /** The connected service interface. */
    public final IInterface q() {
        if (!connect()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }

    /** Gets the remote service for the given account and scopes once connected: binds it. */
    public final void l(Object accountAccessor, java.util.Set scopes) {
        connect();
    }

    public final IInterface getService() {
        return q();
    }
}
