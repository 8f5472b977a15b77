// Stand-in for androidx.core.view.ViewCompat.getBackgroundTintList.
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

public abstract class ViewTintCompat {
    public static ColorStateList getBackgroundTintList(View view) {
        return view.getBackgroundTintList();
    }
}
