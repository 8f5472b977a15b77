// Stand-in for androidx.appcompat.widget.ResourceManagerInternal.getDrawable: a drawable resource for the context's theme.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class DrawableResources {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
