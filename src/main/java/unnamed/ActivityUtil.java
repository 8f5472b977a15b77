/*
 * Builds the row that shows an access key and copies text to the clipboard with a short
 * confirmation toast. Both helpers are static and keep no state.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;

/** The access key shown large in monospace, and copying it. */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    public static LinearLayout buildKeyRow(Context context, String key) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setTextAppearance(R.style.Home_Text);
        // A bold monospace face keeps lookalike characters of the key apart.
        text.setTypeface(Typeface.create("monospace", Typeface.BOLD));
        text.setTextSize(20.0f);
        text.setLetterSpacing(0.04f);
        // Selectable text lets the user copy part of the key by hand.
        text.setTextIsSelectable(true);
        text.setText(key);
        row.addView(text);
        return row;
    }

    public static void showText(Activity activity, String text) {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // With no clipboard service the copy is skipped, but the toast below is still shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("nimbra", text));
        }
        Toast.makeText(activity, activity.getString(R.string.proxy_copied), 0).show();
    }
}
