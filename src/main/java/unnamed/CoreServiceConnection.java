package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

/** The binding to the core in the VPN service: its binder, and the latch callers wait on for it. */
public final class CoreServiceConnection implements ServiceConnection {
    public static final Object lock = new Object();
    public static final CoreServiceConnection connection = new CoreServiceConnection();
    public static volatile IBinder binder;
    public static volatile boolean bound;
    public static volatile CountDownLatch connected = new CountDownLatch(1);
    public static volatile long lastWaitFailure;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
        connected.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binding stays; the next connection opens a fresh latch.
        binder = null;
        synchronized (lock) {
            if (connected.getCount() == 0L) {
                connected = new CountDownLatch(1);
            }
        }
    }
}
