/*
 * Keeps a bottom sheet's content clear of the status bar and switches the status-bar icon style as
 * the sheet moves. The constructor decides once, from the sheet's background colour, whether the
 * sheet is light. attachWindow records the window and the light-status setting it already had.
 * Every sheet callback goes to updateStatusBarInset, which uses the sheet's own value while the
 * sheet reaches into the status-bar area and restores the window's value once it leaves.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.WeakHashMap;

public final class BottomSheetInsets extends SheetCallback {
    /**
     * Null when no background colour can be found, and updateStatusBarInset then falls back to
     * isLightStatus. Otherwise it holds ColorLuminance's verdict on the sheet's default colour.
     */
    public final Boolean lightOverride;
    public Window window;
    /**
     * The window's own light-status flag, read in attachWindow and put back once the sheet is
     * clear of the status bar.
     */
    public boolean isLightStatus;
    public final InsetsSnapshot insetsState;

    public BottomSheetInsets(View view, InsetsSnapshot insets) {
        super();
        ColorStateList lightBgColor;
        this.insetsState = insets;
        ShapeBackground drawable = BottomSheetBehavior.A(view).i;
        ColorStateList tint;
        if(drawable != null) {
            tint = drawable.state.fillColor;
        }
        else {
            WeakHashMap viewMap = ViewCache.viewMap;
            tint = ViewTintCompat.getBackgroundTintList(view);
        }

        // A fill colour or tint list found above takes precedence, so the plain background
        // drawable is only examined when both are absent.
        if(tint != null) {
            this.lightOverride = ColorLuminance.isLight(tint.getDefaultColor());
            return;
        }

        Drawable bg = view.getBackground();
        if((bg instanceof ColorDrawable)) {
            lightBgColor = ColorStateList.valueOf(((ColorDrawable)bg).getColor());
        }
        else if((Build.VERSION.SDK_INT >= 29) && (bg instanceof ColorStateListDrawable)) {
            lightBgColor = ((ColorStateListDrawable)bg).getColorStateList();
        }
        else {
            lightBgColor = null;
        }

        Integer defaultColor = lightBgColor != null ? Integer.valueOf(lightBgColor.getDefaultColor()) : null;
        if(defaultColor != null) {
            this.lightOverride = ColorLuminance.isLight(defaultColor.intValue());
        }
        else {
            this.lightOverride = null;
        }
    }

    @Override
    public final void onSettled(View view) {
        this.updateStatusBarInset(view);
    }

    @Override
    public final void onSlide(View view) {
        this.updateStatusBarInset(view);
    }

    @Override
    public final void onStateChanged(View view, int state) {
        this.updateStatusBarInset(view);
    }

    public final void updateStatusBarInset(View view) {
        boolean status;
        int padding;
        // The sheet top lies inside the status-bar inset. For example, with an inset of 63 and a
        // top of 20, the top padding becomes 43, so the content starts just below the status bar,
        // and the icons follow the sheet's colour.
        if(view.getTop() < this.insetsState.getTopInset()) {
            Window window = this.window;
            if(window != null) {
                if(this.lightOverride != null) {
                    status = this.lightOverride.booleanValue();
                }
                else {
                    status = this.isLightStatus;
                }

                window.getDecorView();
                // API 35 and API 30 each get their own controller, and older releases use the
                // legacy one.
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 35 ? new InsetsControllerApi35(window) : sdk >= 30 ? new InsetsControllerApi30(window) : new InsetsControllerLegacy(window)).setLightStatusBars(status);
            }

            padding = this.insetsState.getTopInset() - view.getTop();
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
        else if(view.getTop() != 0) {
            Window window = this.window;
            if(window != null) {
                status = this.isLightStatus;
                window.getDecorView();
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 35 ? new InsetsControllerApi35(window) : sdk >= 30 ? new InsetsControllerApi30(window) : new InsetsControllerLegacy(window)).setLightStatusBars(status);
            }

            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * The light-status flag is only re-read when a different window arrives. Passing null stops
     * all status-bar changes, but padding updates still happen.
     */
    public final void attachWindow(Window window) {
        if(this.window != window) {
            this.window = window;
            if(window != null) {
                window.getDecorView();
                int sdk = Build.VERSION.SDK_INT;
                this.isLightStatus = (sdk >= 35 ? new InsetsControllerApi35(window) : sdk >= 30 ? new InsetsControllerApi30(window) : new InsetsControllerLegacy(window)).isLightStatusBars();
            }
        }
    }
}
