// Stand-in for androidx.biometric.ErrorUtils.getFingerprintErrorString: the message for an authentication error code.
package unnamed;

import android.content.Context;

import com.dordarex.client.R;

public abstract class KeyboardHelper {
    /** The app has one text for all codes: the default error message with the code. */
    public static String getErrorMessage(Context context, int errorCode) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.default_error_msg) + " " + errorCode;
    }
}
