// Stand-in for androidx.core.view.ViewCompat under a renamed name: its static view map and the calls the files make on views.
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

import java.util.WeakHashMap;

public class ViewCache {
    /** ViewCompat's static map, read by the files under several names. */
    public static final WeakHashMap map = new WeakHashMap();
    public static final WeakHashMap views = map, cache = map, viewMap = map, animatorMap = map;

    /** The listener gets the insets as WindowInsetsCompat; null restores the view's own handling. */
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            InsetsSnapshot result = listener.onApplyWindowInsets(v, InsetsSnapshot.wrap(insets, v));
            return result == null ? null : result.toWindowInsets();
        });
    }

    public static void saveAttributeData(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray values, int defStyleAttr) {
        view.saveAttributeDataForStyleable(context, styleable, attrs, values, defStyleAttr, 0);
    }
}
