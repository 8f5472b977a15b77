package unnamed;

import android.os.SystemClock;

/**
 * The settings page's authentication callback: a success is remembered for a minute (see
 * BiometricAuthenticator) and runs onSuccess; an error runs onError. A rejected finger leaves the
 * prompt open.
 */
public final class AuthResultCallback extends PromptCallbacks {
    public final Provider onSuccess;
    public final Provider onError;

    public AuthResultCallback(Provider onSuccess, Provider onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onAuthenticationSucceeded(Object result) {
        BiometricAuthenticator.lastAuthTime = SystemClock.elapsedRealtime();
        onSuccess.invoke();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errorMessage) {
        onError.invoke();
    }
}
