// Stands for Play services' GoogleApiAvailability: Play services is absent on this device, so every check answers SERVICE_MISSING (1).
package unnamed;

import android.content.Context;

public class ServicesAvailability {
    public int statusFor(Context context, int minVersion) {
        return 1;
    }
}
