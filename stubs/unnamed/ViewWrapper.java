// Stands for a library holder of the view an animation redraws (AnimatorUpdateHandler mode 6 invalidates its parent).
package unnamed;

import android.view.View;

public final class ViewWrapper {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
