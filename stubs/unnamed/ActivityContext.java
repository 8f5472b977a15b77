// Stand-in for androidx.biometric.BiometricManager.DefaultInjector: the platform biometric and keyguard services seen from a context.
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;

public class ActivityContext {
    public final Context context;

    public ActivityContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BiometricManager getBiometricManager() {
        return BiometricUtils.getManager(context);
    }

    public KeyguardManager getKeyguardManager() {
        return KeyguardHelper.getKeyguardManager(context);
    }
}
