// Stand-in for androidx.core.content.res.ResourcesCompat.FontCallback: told the typeface a font resource gave (TaskRunnable 1 posts it).
package unnamed;

import android.graphics.Typeface;

public abstract class TypefaceCallback {
    public abstract void apply(Typeface typeface);
}
