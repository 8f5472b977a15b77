/*
 * Thin wrappers that get the system BiometricManager from a Context and ask it whether biometric
 * authentication can be used, returning its status code.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

public abstract class BiometricUtils {
    public static BiometricManager getManager(Context context) {
        return (BiometricManager) context.getSystemService(BiometricManager.class);
    }

    public static int canAuthenticate(BiometricManager biometricManager) {
        return biometricManager.canAuthenticate();
    }
}
