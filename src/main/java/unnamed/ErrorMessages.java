package unnamed;

import android.content.Context;

import com.dordarex.client.R;

/** The error text shown with a stopped tunnel whose issue is a required update. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String errorFor(Context context) {
        return context.getString(R.string.home_headline_update);
    }
}
