/*
 * Action mode whose title, subtitle and custom view are stored on an ActionBarContextView, while
 * invalidation, finishing and item clicks go to the presenter, including those arriving through
 * the MenuCallback methods. No setup is shown for the public fields, so contextView, context,
 * presenter and menu must be set before any method is called.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ContextActionMode extends ActionModeBase implements MenuCallback {
    public ActionBarContextView contextView;
    public Context context;
    public WeakReference customViewRef;
    /**
     * Set by the first finish() so that presenter.finishMode runs at most once.
     */
    public boolean finished;
    public ActionModeCallbacks presenter;
    public MenuModel menu;

    @Override
    public final void invalidate() {
        this.presenter.invalidateMode(this, this.menu);
    }

    @Override
    public final void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.presenter.finishMode(this);
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            // Null when no view was set or when the weakly held view has been collected.
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is made on every call, from the context view's Context rather than from
        // the context field.
        return new CompatMenuInflater(this.contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.u;
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        // menuModel is ignored; the click goes to the presenter's holder together with this mode.
        return this.presenter.holder.onActionItemClicked(this, menuItem);
    }

    @Override
    public final void onMenuModeChange(MenuModel menuModel) {
        // The mode is refreshed first; then, if f is set, its popup menus are dismissed.
        invalidate();
        Object obj = this.contextView.f;
        if (obj != null) {
            ((ActionMenuController) obj).dismissPopupMenus();
        }
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptionalHint(boolean z) {
        // The hint is kept on this mode and also pushed to the view, and isTitleOptional reads the
        // view's u flag.
        this.titleOptionalHint = z;
        this.contextView.setTitleOptional(z);
    }

    @Override
    public final void setSubtitle(int i) {
        setSubtitle(this.context.getString(i));
    }

    @Override
    public final void setTitle(int i) {
        setTitle(this.context.getString(i));
    }
}
