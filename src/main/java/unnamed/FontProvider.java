package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** The typeface the context's theme gives text (the app ships no font of its own). */
public final class FontProvider {
    private FontProvider() {
    }

    public static Typeface get(Context context) {
        return new TextView(context).getTypeface();
    }
}
