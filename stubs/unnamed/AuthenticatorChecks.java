// Stand-in for androidx.biometric.AuthenticatorUtils.isDeviceCredentialAllowed, as the error path asks it.
package unnamed;

public abstract class AuthenticatorChecks {
    public static boolean isDeviceSecure(int authenticators) {
        return BiometricManagerCompat.isDeviceCredentialAllowed(authenticators);
    }
}
