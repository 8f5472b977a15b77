package unnamed;

import android.graphics.Typeface;

/** Typeface helpers for API 28 and above. */
public final class TypefaceUtils {
    private TypefaceUtils() {
    }

    /** The same family at weight 700 (bold), upright. */
    public static Typeface bold(Typeface typeface) {
        return Typeface.create(typeface, 700, false);
    }
}
