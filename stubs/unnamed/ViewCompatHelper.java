// Stand-in for androidx.core.view.ViewCompat under a renamed name the files use (see ViewCache).
package unnamed;

import android.view.View;

public abstract class ViewCompatHelper extends ViewCache {
    public static void applyInsets(View view, View.OnApplyWindowInsetsListener listener) {
        setOnApplyWindowInsetsListener(view, listener);
    }
    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        setOnApplyWindowInsetsListener(view, listener);
    }
}
