// Stand-in for androidx.core.view.ViewCompat.getRootWindowInsets: the insets dispatched to the view's window, or null before it is attached.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class RootInsets {
    public static InsetsSnapshot of(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : InsetsSnapshot.wrap(insets, view);
    }
}
