/*
 * Gates an action behind a biometric or device-credential prompt. authenticate calls onSuccess at
 * once when the last authentication is under a minute old or when the manager reports no usable
 * authenticator. Otherwise it puts the executor and an AuthResultCallback holding both providers
 * on a PromptState view model, validates the prompt settings, finds or adds the prompt fragment
 * and starts it. Setup failures go through ExceptionThrower or a log entry and then return without
 * calling either provider.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dordarex.client.R;

import java.util.concurrent.Executor;

public abstract class BiometricAuthenticator {
    /**
     * Volatile so every thread sees the latest value; a value of 0 never counts as recent.
     */
    public static volatile long lastAuthTime = 0;
    private static final long AUTH_DURATION_MS = 60 * 1000;


    public static final void authenticate(
            BaseActivity activity,
            Provider onSuccess,
            Provider onError
    ) {
        // A recent authentication is still considered valid
        if (SystemClock.elapsedRealtime() - lastAuthTime < AUTH_DURATION_MS &&
                lastAuthTime > 0
        ) {
            // Example: lastAuthTime 100000 and elapsedRealtime 130000 give 30000 < 60000, so the
            // prompt is skipped.
            onSuccess.invoke();
            return;
        }

        BiometricManagerCompat manager = new BiometricManagerCompat(new ActivityContext(activity));
        // BIOMETRIC_WEAK | DEVICE_CREDENTIAL
        int authenticators = 33023;

        // Only a result of 0 takes the prompt path; any other result reaches the final else and
        // calls onSuccess without prompting.
        int canAuth = manager.canAuthenticate(authenticators);

        if (canAuth == 0) {
            Executor executor = ExecutorProvider.getExecutor(activity);

            AuthResultCallback
                    callback = new AuthResultCallback(onSuccess, onError);

            // The executor is stored on the view model below, so a null executor must stop setup
            // here.
            if (executor == null) {
                ExceptionThrower.throwIllegalArgument("Executor must not be null.");
                return;
            }

            ClientFragmentManager fm = ((ContextHolder2) activity.hostHolder.host).fragmentManager;

            PromptState viewModel =
                    (PromptState) (new ViewModelLookup(activity)).createViewModel(PromptState.class);

            viewModel.executor = executor;
            viewModel.callback = callback;

            String title = activity.getString(R.string.biometric_title);
            String subtitle = activity.getString(R.string.biometric_subtitle);

            if (TextUtils.isEmpty(title)) {
                ExceptionThrower.throwIllegalArgument("Title must be set and non-empty.");
                return;
            }

            // An unsupported authenticator combination is logged with the current API level and
            // setup stops.
            if (!BiometricManagerCompat.isSupported(authenticators)) {
                ExceptionThrower.logUnsupported(
                        "Authenticator combination is unsupported on API ",
                        Build.VERSION.SDK_INT ,
                        ": BIOMETRIC_WEAK | DEVICE_CREDENTIAL"
                );
                return;
            }

            boolean devicePasswordAllowed =
                    BiometricManagerCompat.isDeviceCredentialAllowed(authenticators);
            // No negative button text is supplied, so setup continues only when device credential
            // is allowed; the second branch rejects text combined with device credential.
            if (TextUtils.isEmpty(null) && !devicePasswordAllowed) {
                ExceptionThrower.throwIllegalArgument("Negative text must be set and non-empty.");
                return;
            } else if (!TextUtils.isEmpty(null) && devicePasswordAllowed) {
                ExceptionThrower.throwIllegalArgument(
                        "Negative text must not be set if device credential authentication is allowed."
                );
                return;
            }

            PromptInfo info = new PromptInfo(title, 7,
                    subtitle);
            if (fm != null) {
                // Fragment transactions are not allowed once state is saved, so authentication is
                // skipped with a log entry.
                if (fm.isStateSaved()) {
                    Log.e("BiometricPromptCompat",
                            "Unable to start authentication. Called after onSaveInstanceState().");
                } else {
                    // Reuses a fragment already attached under this tag; otherwise adds a new one,
                    // allows reordering, runs pending actions and commits, so it exists before use
                    // below.
                    PromptHost fragment =
                            (PromptHost) fm.findFragmentByTag("androidx.biometric.BiometricFragment");
                    if (fragment == null) {
                        fragment = new PromptHost();
                        PendingFragmentTransaction transaction = new PendingFragmentTransaction(fm);
                        transaction.add(0, fragment,
                                "androidx.biometric.BiometricFragment");

                        transaction.setReorderingAllowed(true);

                        fm.execPendingActions(true);

                        fm.commitPending();
                    }

                    FragmentActivity host = fragment.getHostActivity();
                    if (host == null) {
                        Log.e("BiometricFragment",
                                "Not launching prompt. Client activity was null.");
                    } else {
                        fragment.promptState.info = info;

                        // With device credential in use the negative button gets the
                        // confirm-password string; otherwise it is cleared.
                        boolean useDefaultNegativeButtonText = fragment.usesDeviceCredential();
                        PromptState viewModel2 = fragment.promptState;
                        if (useDefaultNegativeButtonText) {
                            viewModel2.negativeButtonText =
                                    fragment.getString(R.string.confirm_device_credential_password);
                        } else {
                            viewModel2.negativeButtonText = null;
                        }

                        // If device credential is used and this canAuthenticate call returns
                        // non-zero, the credential screen is shown; otherwise the prompt shows
                        // after the 600 delay when showDelayed is set, or at once.
                        if (fragment.usesDeviceCredential()
                                && (new BiometricManagerCompat(new ActivityContext(
                                host))).canAuthenticate(255
                        ) != 0) {

                            fragment.promptState.pendingDeviceCredential = true;
                            fragment.showDeviceCredentialScreen();
                        } else if (fragment.promptState.showDelayed) {
                            fragment.handler.postDelayed(new ShowPromptRunnable(fragment), 600L);
                        } else {
                            fragment.showPrompt();
                        }

                    }
                }
            } else {
                Log.e("BiometricPromptCompat",
                        "Unable to start authentication. Client fragment manager was null.");
            }
        } else {
            // No usable authenticator: continue without a prompt
            onSuccess.invoke();
        }
    }
}
