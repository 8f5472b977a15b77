// Stands for datatransport's CreationContext: what a backend is made with.
package unnamed;

import android.content.Context;

public final class BackendCreationContext {
    public final Context context;
    public final Clock uptimeClock;
    public final Clock wallClock;
    public final String name;

    public BackendCreationContext(Context context, Clock uptimeClock, Clock wallClock, String name) {
        this.context = context;
        this.uptimeClock = uptimeClock;
        this.wallClock = wallClock;
        this.name = name;
    }
}
