// Stand-in for androidx.appcompat.widget.ActionBarContextView: the action-mode bar with a title, a subtitle or a custom view.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionMenuPresenter;

public class ActionBarContextView extends LinearLayout {
    public final TextView titleView;
    public final TextView subtitleView;
    public View customView;
    /** the menu's presenter */
    public ActionMenuPresenter f;
    /** title optional */
    public boolean u;

    public ActionBarContextView(Context context) {
        this(context, null);
    }

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Both text views exist from construction; the library inflates its title layout only when
        // a title or subtitle is first set.
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        addView(titleView);
        addView(subtitleView);
        subtitleView.setVisibility(GONE);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getSubtitle() {
        return subtitleView.getText();
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        boolean custom = view != null;
        titleView.setVisibility(custom ? GONE : VISIBLE);
        subtitleView.setVisibility(custom || subtitleView.length() == 0 ? GONE : VISIBLE);
        if (custom) {
            addView(view);
        }
    }

    public void setTitleOptional(boolean titleOptional) {
        if (titleOptional != u) {
            requestLayout();
        }
        u = titleOptional;
    }
}
