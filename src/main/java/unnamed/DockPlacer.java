package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dordarex.client.ui.MainActivity;

/**
 * After the dock is laid out, the home screen's bottom space and fade take the dock's height plus
 * its margin, so the list can scroll clear of the dock.
 */
public final class DockPlacer implements Runnable {
    public final int bottomMargin;
    public final View dock;
    public final MainActivity activity;
    public final View bottomSpace;
    public final View fade;

    public DockPlacer(int bottomMargin, View dock, MainActivity activity, View bottomSpace, View fade) {
        this.bottomMargin = bottomMargin;
        this.dock = dock;
        this.activity = activity;
        this.bottomSpace = bottomSpace;
        this.fade = fade;
    }

    @Override
    public final void run() {
        int height = dock.getHeight() + bottomMargin;
        setHeight(bottomSpace, height);
        setHeight(fade, height);
    }

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
