// Stand-in for androidx.biometric.BiometricManager (with AuthenticatorUtils' checks): whether the device can authenticate with the given authenticators, from the platform BiometricManager and the keyguard.
package unnamed;

import android.hardware.biometrics.BiometricManager;

public class BiometricManagerCompat {
    public static final int BIOMETRIC_STRONG = 15, BIOMETRIC_WEAK = 255, DEVICE_CREDENTIAL = 32768;
    public static final int SUCCESS = 0, ERROR_HW_UNAVAILABLE = 1, ERROR_NONE_ENROLLED = 11, ERROR_NO_HARDWARE = 12;
    public final ActivityContext injector;

    public BiometricManagerCompat(ActivityContext injector) {
        this.injector = injector;
    }

    public static boolean isSupported(int authenticators) {
        switch (authenticators) {
            case BIOMETRIC_STRONG:
            case BIOMETRIC_WEAK:
            case BIOMETRIC_WEAK | DEVICE_CREDENTIAL:
            case BIOMETRIC_STRONG | DEVICE_CREDENTIAL:
            case DEVICE_CREDENTIAL:
                return true;
            default:
                return false;
        }
    }

    public static boolean isDeviceCredentialAllowed(int authenticators) {
        return (authenticators & DEVICE_CREDENTIAL) != 0;
    }

    /** 0 when one of the authenticators can be used now, else the reason it cannot. */
    public int canAuthenticate(int authenticators) {
        BiometricManager manager = injector.getBiometricManager();
        if (manager == null) {
            return ERROR_HW_UNAVAILABLE;
        }
        return manager.canAuthenticate(authenticators);
    }
}
