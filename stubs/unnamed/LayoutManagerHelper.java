// Stand-in for androidx.recyclerview.widget.ViewBoundsCheck.Callback: the parent's and the children's edges along the layout's axis.
package unnamed;

import android.view.View;

public interface LayoutManagerHelper {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
