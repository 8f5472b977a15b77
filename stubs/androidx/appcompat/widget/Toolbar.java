// Stand-in for androidx.appcompat.widget.Toolbar: a row with a title and a menu whose items show in an overflow popup.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ExpandedMenuPresenter;
import unnamed.MenuHostHelper;

public class Toolbar extends LinearLayout {
    public final TextView titleView;
    /** the menu view */
    public ActionMenuView c;
    /** the expanded action view's presenter */
    public ExpandedMenuPresenter N;
    /** the menu providers told when the menu closes */
    public final MenuHostHelper I = new MenuHostHelper();

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public Menu getMenu() {
        if (c == null) {
            c = new ActionMenuView(getContext());
            addView(c, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return c.getMenu();
    }

    /** Shows the overflow menu. */
    public boolean m() {
        return c != null && c.showOverflowMenu();
    }
}
