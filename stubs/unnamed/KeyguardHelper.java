// Stand-in for androidx.biometric.KeyguardUtils: the keyguard service and its state.
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

public abstract class KeyguardHelper {
    public static KeyguardManager getKeyguardManager(Context context) {
        return context.getSystemService(KeyguardManager.class);
    }

    public static boolean isKeyguardLocked(KeyguardManager manager) {
        return manager.isKeyguardLocked();
    }

    public static boolean isDeviceSecure(Context context) {
        KeyguardManager manager = getKeyguardManager(context);
        // Unlike the library, this has no isKeyguardSecure fallback below API 23.
        return manager != null && manager.isDeviceSecure();
    }
}
