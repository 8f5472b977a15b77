// Stands for Play services' ConnectionlessLifecycleHelper: a lifecycle callback holding the manager, a pending connection failure and the availability checker.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ConnectionHelper {
    public final ApiManager manager;
    public final AtomicReference failure = new AtomicReference();
    public final ServicesAvailability availability = new ServicesAvailability();

    public ConnectionHelper(ApiManager manager) {
        this.manager = manager;
    }

    public abstract Context getContext();

    /** Restores the helper's state saved under its tag (null when none). */
    public abstract void onCreate(Bundle state);
}
