// Stand-in for androidx.biometric.BiometricViewModel: the prompt's settings, the client's executor and callback, and the signals the prompt fragment observes.
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public class PromptState {
    public Executor executor;
    public PromptCallbacks callback;
    public PromptInfo info;
    public CharSequence negativeButtonText;
    public int authenticators = BiometricManagerCompat.BIOMETRIC_WEAK | BiometricManagerCompat.DEVICE_CREDENTIAL;
    /** A credential screen is awaited; the prompt shows after a delay; errors are shown at once (no delay). */
    public boolean pendingDeviceCredential, showDelayed, delayedPending;
    /** The prompt waits for a result; the fingerprint dialog animates. */
    public boolean awaitingResult, animating;
    /** Where a cancel came from (0 none, 1 user, 2 negative button, 3 client). */
    public int stage;
    /** Fingerprint dialog state and help text. */
    public int dialogState;
    public CharSequence dialogMessage;
    public final ObservableState errorSignal = new ObservableState();
    public ObservableState cancelSignal, failureSignal;

    public int getAuthenticators() {
        return authenticators;
    }

    /** Sets (or clears, with null) the pending authentication error. */
    public void update(AuthResult error) {
        updateValue(errorSignal, error);
    }

    /** The dialog's negative button was pressed. */
    public void setResult(boolean pressed) {
        if (cancelSignal == null) {
            cancelSignal = new ObservableState();
        }
        updateValue(cancelSignal, Boolean.valueOf(pressed));
    }

    public void setState(int state) {
        dialogState = state;
    }

    public void setMessage(CharSequence message) {
        dialogMessage = message;
    }

    /** Sets the value now on the main thread, else posts it. */
    public static void updateValue(ObservableState state, Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            state.setValue(value);
        } else {
            state.postValue(value);
        }
    }
}
