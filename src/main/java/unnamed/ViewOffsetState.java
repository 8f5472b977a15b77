/*
 * Holds a view with mutable left and top offsets, both starting at zero.
 */
package unnamed;

import android.view.View;

public final class ViewOffsetState {
    public int offsetLeft;
    public int offsetTop;
    public final View view;

    public ViewOffsetState(View view) {
        this.view = view;
    }
}
