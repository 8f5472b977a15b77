// Stands for the AICore client's service connection: binds AICore when needed and unbinds on cleanup.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.Executor;

public class AutoUnbindHandler implements ServiceConnection {
    public static final String ACTION = "com.google.android.apps.aicore.service.BIND_SERVICE";
    public static final String PACKAGE = "com.google.android.aicore";

    public final Context context;
    public final Executor executor;
    public final SerialDispatcher serialDispatcher;
    public boolean enabled = true;
    private boolean bound;
    private IBinder service;
    private Deferred serviceFuture;
    private ConfigVersion config;

    public AutoUnbindHandler(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
        this.serialDispatcher = new SerialDispatcher(executor);
    }

    /** The current connection's service future, as a completed future; a new one after each cleanup. */
    public synchronized ConfigVersion fetch() {
        if (config == null) {
            config = new ConfigVersion(getService());
        }
        return config;
    }

    /** Binds AICore unless it is bound already. */
    public synchronized void ensureConnected() {
        if (!bound) {
            bound = context.bindService(new Intent(ACTION).setPackage(PACKAGE), this, Context.BIND_AUTO_CREATE);
        }
    }

    /** The AICore feature service, once bound. */
    public synchronized ListenableFuture getService() {
        ensureConnected();
        if (serviceFuture == null) {
            serviceFuture = new Deferred() {
            };
            if (service != null) {
                serviceFuture.set(new FeatureServiceProxy(service));
            }
        }
        return serviceFuture;
    }

    /** The AICore binder once connected, else null. */
    public synchronized IBinder binder() {
        return service;
    }

    public void prepare() {
        ensureConnected();
    }

    public synchronized void cleanup() {
        if (bound) {
            bound = false;
            service = null;
            serviceFuture = null;
            config = null;
            context.unbindService(this);
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
        if (serviceFuture != null && !serviceFuture.isDone()) {
            serviceFuture.set(new FeatureServiceProxy(binder));
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
