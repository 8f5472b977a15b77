// Stand-in for androidx.core.content.res.TypedArrayUtils.obtainAttributes: the attributes from the theme when there is one, else from the resources.
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ThemedAttrs {
    public static TypedArray obtain(Resources res, Resources.Theme theme, AttributeSet attrs, int[] styleable) {
        return theme == null ? res.obtainAttributes(attrs, styleable) : theme.obtainStyledAttributes(attrs, styleable, 0, 0);
    }
}
