// Stand-in for androidx.core.view.ViewCompat under a renamed name: its static view map and the calls the files make on views.
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

public class ViewCache {
    /** ViewCompat's static map, read by the files under several names. */
    public static final WeakHashMap map = new WeakHashMap();
    public static final WeakHashMap views = map, cache = map, viewMap = map;

    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
        view.requestApplyInsets();
    }

    public static void saveAttributeData(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray values, int defStyleAttr) {
        view.saveAttributeDataForStyleable(context, styleable, attrs, values, defStyleAttr, 0);
    }
}
