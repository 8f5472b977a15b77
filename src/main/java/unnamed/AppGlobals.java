/*
 * Holds process-wide static state: an application context, a fixed BundleHolder constant and a
 * nullable decision flag.
 */
package unnamed;

import android.content.Context;

public abstract class AppGlobals {

    public static Context appContext;
    public static final BundleHolder NO_DECISION = new BundleHolder(16, "NO_DECISION");
    public static Boolean decision = null;
}
