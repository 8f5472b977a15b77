// Stand-in for androidx.biometric.BiometricFragment: shows the platform BiometricPrompt (or the device credential screen) and reports the outcome to the client's callback on the client's executor.
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import com.dordarex.client.R;

import java.util.concurrent.Executor;

/**
 * This is a platform android.app.Fragment, whereas androidx's BiometricFragment is an androidx
 * Fragment.
 */
public class PromptHost extends Fragment {
    static final int REQUEST_CONFIRM_CREDENTIAL = 1;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PromptState promptState;
    public CancellationSignal cancellation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (promptState == null) {
            promptState = (PromptState) new ViewModelLookup(getHostActivity()).createViewModel(PromptState.class);
            promptState.errorSignal.observeForever(new BiometricResultCallback(this, 0));
            if (promptState.cancelSignal == null) {
                promptState.cancelSignal = new ObservableState();
            }
            promptState.cancelSignal.observeForever(new BiometricResultCallback(this, 1));
        }
    }

    public FragmentActivity getHostActivity() {
        return (FragmentActivity) getActivity();
    }

    private Executor clientExecutor() {
        return promptState.executor != null ? promptState.executor : getContext().getMainExecutor();
    }

    /** Below API 29 the fragment offers the device credential itself, as the negative button. */
    public boolean usesDeviceCredential() {
        return Build.VERSION.SDK_INT <= 28 && BiometricManagerCompat.isDeviceCredentialAllowed(promptState.getAuthenticators());
    }

    /** The fingerprint dialog (below API 28) shows feedback itself; the platform prompt does its own. */
    public boolean canShowFeedback() {
        return Build.VERSION.SDK_INT < 28;
    }

    public void showFeedback(CharSequence message) {
        promptState.setState(2);
        promptState.setMessage(message);
    }

    public void showPrompt() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        promptState.awaitingResult = true;
        PromptInfo info = promptState.info;
        // The platform prompt is built at every API level with setAllowedAuthenticators, which the
        // platform has only from API 30. BiometricFragment shows its own fingerprint dialog below
        // API 28, but no such dialog exists here even when canShowFeedback is true.
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(context)
                .setTitle(info != null ? info.title : "")
                .setSubtitle(info != null ? info.subtitle : null)
                .setAllowedAuthenticators(promptState.getAuthenticators());
        if (promptState.negativeButtonText != null && !BiometricManagerCompat.isDeviceCredentialAllowed(promptState.getAuthenticators())) {
            builder.setNegativeButton(promptState.negativeButtonText, context.getMainExecutor(), (dialog, which) -> {
                setMode(2);
                notifyError(13, promptState.negativeButtonText);
            });
        }
        cancellation = new CancellationSignal();
        builder.build().authenticate(cancellation, context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                setMessage(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                // The platform result reaches the client unwrapped, where BiometricFragment hands
                // the client its own AuthenticationResult.
                notifySuccess(result);
            }

            @Override
            public void onAuthenticationFailed() {
                if (promptState.awaitingResult) {
                    PromptCallbacks callback = promptState.callback;
                    clientExecutor().execute(callback != null ? callback::onAuthenticationFailed : () -> { });
                }
            }
        });
    }

    /** Lets the user confirm with the device's PIN, pattern or password instead. */
    public void showDeviceCredentialScreen() {
        Activity activity = getActivity();
        KeyguardManager keyguard = activity == null ? null : KeyguardHelper.getKeyguardManager(activity);
        PromptInfo info = promptState.info;
        Intent intent = keyguard == null ? null : DeviceCredentialIntents.createDeviceCredentialIntent(keyguard,
                info != null ? info.title : null, info != null ? info.subtitle : null);
        if (intent == null) {
            notifyError(14, getString(R.string.default_error_msg));
            return;
        }
        promptState.pendingDeviceCredential = true;
        startActivityForResult(intent, REQUEST_CONFIRM_CREDENTIAL);
    }

    public void skipPrompt() {
        showDeviceCredentialScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONFIRM_CREDENTIAL) {
            promptState.pendingDeviceCredential = false;
            if (resultCode == Activity.RESULT_OK) {
                // A confirmed device credential reports a null result, where BiometricFragment
                // reports a result of the device-credential type.
                notifySuccess(null);
            } else {
                notifyError(10, getString(R.string.default_error_msg));
            }
        }
    }

    /** The platform's error reaches the error signal, which BiometricResultCallback observes. */
    public void setMessage(int errorCode, CharSequence message) {
        promptState.update(new AuthResult(errorCode, message));
    }

    private void notifySuccess(Object result) {
        if (promptState.awaitingResult) {
            promptState.awaitingResult = false;
            PromptCallbacks callback = promptState.callback;
            if (callback != null) {
                clientExecutor().execute(() -> callback.onAuthenticationSucceeded(result));
            }
        }
        dismiss();
    }

    /** Sends the error to the client if it waits for a result. */
    public void notifyErrorAndFinish(int errorCode, CharSequence message) {
        if (!promptState.awaitingResult) {
            return;
        }
        promptState.awaitingResult = false;
        PromptCallbacks callback = promptState.callback;
        if (callback != null) {
            clientExecutor().execute(() -> callback.onAuthenticationError(errorCode, message));
        }
    }

    public void notifyError(int errorCode, CharSequence message) {
        notifyErrorAndFinish(errorCode, message);
        dismiss();
    }

    /** Cancels the running authentication, recording who cancelled it. */
    public void setMode(int canceledFrom) {
        promptState.stage = canceledFrom;
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
    }

    public void dismiss() {
        promptState.awaitingResult = false;
        promptState.delayedPending = false;
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
