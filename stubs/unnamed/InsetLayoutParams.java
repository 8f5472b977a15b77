// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutParams' decoration part: the insets item decorations add around a child.
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

public class InsetLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public InsetLayoutParams(int width, int height) {
        super(width, height);
    }

    public InsetLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
