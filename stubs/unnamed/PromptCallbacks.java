// Stand-in for androidx.biometric.BiometricPrompt.AuthenticationCallback: the client's callback, which by default ignores every outcome.
package unnamed;

public class PromptCallbacks {
    public void onAuthenticationError(int errorCode, CharSequence errorMessage) {
    }

    public void onAuthenticationSucceeded(Object result) {
    }

    public void onAuthenticationFailed() {
    }
}
