package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.credentials.CredentialManager;

import java.util.HashSet;
import kotlin.jvm.functions.Function0;

/**
 * Asks the password manager for a saved access key. The trimmed password goes to onValue (null when none is
 * saved); a cancelled or failed request runs fallback once. silent keeps a failure out of the log.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void show(Activity activity, boolean silent, Callback onValue, Function0 fallback) {
        ActionTask3 once = new ActionTask3(new OnboardLatch(), 10, fallback);
        VpnModeController callback = new VpnModeController(onValue, once, silent);
        CredentialRequestOptions request = new CredentialRequestOptions(new Bundle(), new Bundle(), new HashSet());
        CredentialManager.create(activity).getCredentialAsync(activity, request, null, activity.getMainExecutor(),
                callback);
    }
}
