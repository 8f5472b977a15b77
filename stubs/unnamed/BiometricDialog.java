// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog (under the name the files use): a dialog whose content sits in a bottom sheet (id design_bottom_sheet) of a CoordinatorLayout, moved by a BottomSheetBehavior; hiding the sheet cancels the dialog.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dordarex.client.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BiometricDialog extends Dialog {
    public BottomSheetBehavior<FrameLayout> behavior;
    public FrameLayout container;
    public CoordinatorLayout coordinator;
    /** the bottom sheet frame that holds the content */
    public FrameLayout contentView;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean edgeToEdgeEnabled;
    /** cancels the dialog when the sheet is hidden */
    public SheetCallback edgeToEdgeCallback;
    /** keeps the sheet's top clear of the status bar in edge-to-edge windows */
    public BottomSheetInsets insetsCallback;

    public BiometricDialog(Context context, int theme) {
        super(context, theme);
    }

    /** AppCompat's delegate: here the window calls go to the dialog itself. */
    public Dialog getDelegate() {
        return this;
    }

    /** Builds the sheet's frame and behavior once. */
    public void ensureBehavior() {
        if (container != null) {
            return;
        }
        Context context = getContext();
        container = new FrameLayout(context);
        coordinator = new CoordinatorLayout(context);
        container.addView(coordinator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View touchOutside = new View(context);
        touchOutside.setOnClickListener(v -> {
            if (cancelable && isShowing() && canceledOnTouchOutside) {
                cancel();
            }
        });
        coordinator.addView(touchOutside, new ChildLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = new FrameLayout(context);
        contentView.setId(R.id.design_bottom_sheet);
        ChildLayoutParams lp = new ChildLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        behavior = new BottomSheetBehavior<>();
        lp.behavior = behavior;
        coordinator.addView(contentView, lp);
        if (edgeToEdgeCallback != null) {
            behavior.addBottomSheetCallback(edgeToEdgeCallback);
        }
        behavior.setHideable(cancelable);
    }

    @Override
    public void setContentView(View view) {
        ensureBehavior();
        contentView.removeAllViews();
        contentView.addView(view);
        super.setContentView(container);
    }

    @Override
    public void setContentView(int layoutResId) {
        ensureBehavior();
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, coordinator, false));
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
        if (behavior != null) {
            behavior.setHideable(flag);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
