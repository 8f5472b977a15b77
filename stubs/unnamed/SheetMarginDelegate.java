// Stand-in for com.google.android.material.sidesheet.RightSheetDelegate: the side sheet's edge, set through its margin.
package unnamed;

import android.view.ViewGroup;

public class SheetMarginDelegate {
    public void updateMargin(ViewGroup.MarginLayoutParams params, int margin) {
        params.rightMargin = margin;
    }
}
