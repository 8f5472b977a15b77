// Stand-in for androidx.appcompat.widget.ActionMenuView: the toolbar's menu row, whose items show in an overflow popup.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.widget.LinearLayout;

import unnamed.ActionMenuPresenter;

public class ActionMenuView extends LinearLayout {
    public final ActionMenuPresenter v;

    public ActionMenuView(Context context) {
        this(context, null);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        v = new ActionMenuPresenter(this);
    }

    public Menu getMenu() {
        return v.getMenu();
    }

    public boolean showOverflowMenu() {
        return v.l();
    }
}
