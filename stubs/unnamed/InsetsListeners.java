// Stand-in for androidx.core.view.ViewCompat under a renamed name the files use (see ViewCache).
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

public abstract class InsetsListeners extends ViewCache {
    public static void apply(View view, OnApplyWindowInsetsListener listener) {
        setOnApplyWindowInsetsListener(view, listener);
    }
}
