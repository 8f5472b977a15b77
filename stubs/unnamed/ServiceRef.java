// Stands for Play services' reference to a bound service (its component and binder).
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceRef {
    public final ComponentName component;
    public final IBinder binder;

    public ServiceRef(ComponentName component, IBinder binder) {
        this.component = component;
        this.binder = binder;
    }
}
