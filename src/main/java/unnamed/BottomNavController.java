/*
 * Builds the bottom navigation bar and switches the screen container between a home screen and a
 * settings screen, keyed by the routes "home" and "settings". addNavItem inflates route-tagged
 * items whose click listener carries the route. navigateTo retints the items, toggles the back
 * handler, inflates a screen on its first visit, slides or fades it in, and binds or refreshes its
 * content. A transition flag with a start time gates runAfterTransition, which queues work until
 * onTransitionFinished runs it. bottomNav and screenContainer must be assigned before use, or the
 * methods throw.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;

public final class BottomNavController {

    public final MainActivity activity;

    /**
     * Starts as "home", so a first navigateTo("home") still proceeds while no current screen is
     * attached to the container.
     */
    public String currentRoute = "home";
    public LinearLayout bottomNav;
    public FrameLayout screenContainer;
    public View indicator;
    public boolean transitioning;
    public long transitionStartMillis;
    public View settingsScreen;

    /**
     * Runnables waiting for the current transition to end; onTransitionFinished drains them.
     */
    public final ArrayList pendingActions = new ArrayList();

    /**
     * Enabled only while the settings screen is shown, as set in navigateTo.
     */
    public final BackCallback backHandler = new BackCallback(1, this);

    public BottomNavController(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Returns a snapshot list of the group's children in index order; an empty group gives an
     * empty list.
     */
    public static ArrayList childrenOf(ViewGroup viewGroup) {
        IntRange intRangeC = IntRanges.until(0, viewGroup.getChildCount());
        ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(intRangeC, 10));
        IntRangeIterator intRangeIteratorIterator = intRangeC.iterator();
        while (intRangeIteratorIterator.hasNext) {
            arrayList.add(viewGroup.getChildAt(intRangeIteratorIterator.nextInt()));
        }
        return arrayList;
    }

    /**
     * The flag counts only for 1000 ms after the start, so a transition whose end action never
     * runs stops blocking. For example, a transition started at uptime 5000 reports true at 5999
     * and false from 6000 on.
     */
    public final boolean isTransitioning() {
        if (this.transitioning) {
            if (SystemClock.uptimeMillis() - this.transitionStartMillis < 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates an item with icon iconRes and label labelRes. It is tagged with route so
     * navigateTo can match it by tag.
     */
    public final void addNavItem(int iconRes, int labelRes, String route) {
        MainActivity mainActivity = this.activity;
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(mainActivity);
        LinearLayout linearLayout = this.bottomNav;
        if (linearLayout == null) {
            ColorMath.throwUninitialized("bottomNav");
            throw null;
        }
        // Inflating with the bar as parent but without attaching gives the item
        // LinearLayout.LayoutParams, which the cast below relies on.
        View viewInflate = layoutInflaterFrom.inflate(R.layout.view_nav_item, linearLayout, false);
        LinearLayout linearLayout2 = (LinearLayout) viewInflate;
        linearLayout2.setTag(route);
        // The item layout is expected to hold an ImageView at index 0 and a TextView at index 1;
        // updateNavItemTint relies on the same order.
        View childAt = linearLayout2.getChildAt(0);
        ((ImageView) childAt).setImageResource(iconRes);
        View childAt2 = linearLayout2.getChildAt(1);
        ((TextView) childAt2).setText(labelRes);
        ViewGroup.LayoutParams layoutParams = linearLayout2.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
        LinearLayout linearLayout3 = this.bottomNav;
        if (linearLayout3 == null) {
            ColorMath.throwUninitialized("bottomNav");
            throw null;
        }
        // For spacing, the first item gets a 3 dp end margin and each later item a 3 dp start
        // margin. The current first child's end margin is then set to 3 dp again.
        if (linearLayout3.getChildCount() > 0) {
            layoutParams2.setMarginStart(UiUtils.dpToPx(mainActivity, 3));
        } else {
            layoutParams2.setMarginEnd(UiUtils.dpToPx(mainActivity, 3));
        }
        LinearLayout linearLayout4 = this.bottomNav;
        if (linearLayout4 == null) {
            ColorMath.throwUninitialized("bottomNav");
            throw null;
        }
        View childAt3 = linearLayout4.getChildAt(0);
        ViewGroup.LayoutParams layoutParams3 = childAt3 != null ? childAt3.getLayoutParams() : null;
        LinearLayout.LayoutParams layoutParams4 = layoutParams3 instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams3 : null;
        if (layoutParams4 != null) {
            layoutParams4.setMarginEnd(UiUtils.dpToPx(mainActivity, 3));
        }
        linearLayout2.setLayoutParams(layoutParams2);
        linearLayout2.setOnClickListener(new ViewClickListener(this, 4, route));
        LinearLayout linearLayout5 = this.bottomNav;
        if (linearLayout5 == null) {
            ColorMath.throwUninitialized("bottomNav");
            throw null;
        }
        linearLayout5.addView(linearLayout2);
        // Highlights the new item only when its route is the current one.
        updateNavItemTint(linearLayout2, route.equals(this.currentRoute));
    }

    public final FrameLayout getScreenContainer() {
        FrameLayout frameLayout = this.screenContainer;
        if (frameLayout != null) {
            return frameLayout;
        }
        ColorMath.throwUninitialized("screenContainer");
        throw null;
    }

    public final void onTransitionFinished() {
        this.transitioning = false;
        // The route pulse was cancelled when the transition began, so it is restarted here on the
        // home screen if it is still marked as pulsing.
        if (this.currentRoute.equals("home")) {
            MainActivity mainActivity = this.activity;
            View view = mainActivity.homeScreen;
            if (view != null) {
                RouteCardBinder routeCardBinder = mainActivity.routeRunController;
                if (routeCardBinder.pulsing) {
                    routeCardBinder.startPulse(view.findViewById(R.id.route_run));
                }
            }
        }
        ArrayList arrayList = this.pendingActions;
        // Run a copy so actions queued while running wait for the next transition.
        Iterable iterable = CollectionUtils.toList(arrayList);
        arrayList.clear();
        for (Runnable runnable : (Iterable<Runnable>) iterable) {
            runnable.run();
        }
    }

    public final void navigateTo(String route) {
        View view;
        View view3;
        MainActivity mainActivity = this.activity;
        // Returns early only when the route is unchanged and its screen is already in the
        // container; otherwise the same route is shown again.
        if (this.currentRoute.equals(route)) {
            View view2 = mainActivity.currentScreen;
            if ((view2 != null ? view2.getParent() : null) == getScreenContainer()) {
                return;
            }
        }
        this.currentRoute = route;
        LinearLayout linearLayout = this.bottomNav;
        if (linearLayout == null) {
            ColorMath.throwUninitialized("bottomNav");
            throw null;
        }
        ArrayList children = childrenOf(linearLayout);
        int size = children.size();
        // Each item whose tag equals the new route is highlighted and the rest are dimmed.
        // Children that are not LinearLayouts are skipped.
        for (int i2 = 0; i2 < size; i2++) {
            View child = (View) children.get(i2);
            LinearLayout linearLayout2 = child instanceof LinearLayout ? (LinearLayout) child : null;
            if (linearLayout2 != null) {
                updateNavItemTint(linearLayout2, route.equals(linearLayout2.getTag()));
            }
        }
        boolean toSettings = route.equals("settings");
        BackCallback backCallback = this.backHandler;
        // Back handling is enabled only on settings, and the listener, if one is set, is told of
        // the change.
        backCallback.enabled = toSettings;
        Provider provider = backCallback.enabledChangedListener;
        if (provider != null) {
            provider.invoke();
        }
        if (!toSettings) {
            view = mainActivity.homeScreen;
        } else {
            view = this.settingsScreen;
        }
        // Screens are inflated once and then kept. The inflated flag marks a first visit, which
        // chooses full binding over refreshing further down.
        boolean inflated = view == null;
        if (view == null) {
            StartupLogger.mark("switchTo: перед inflate");
            int layoutRes = !toSettings ? R.layout.screen_home : R.layout.screen_settings;
            LayoutInflater layoutInflaterFrom = LayoutInflater.from(mainActivity);
            ViewGroup screenContainer = getScreenContainer();
            view3 = layoutInflaterFrom.inflate(layoutRes, screenContainer, false);
            StartupLogger.mark("switchTo: после inflate");
            if (!toSettings) {
                mainActivity.setHomeScreen$app(view3);
            } else {
                this.settingsScreen = view3;
            }
        } else {
            view3 = view;
        }
        // A container that has not been laid out yet has width 0, so the display width is used as
        // the slide distance instead.
        int width = getScreenContainer().getWidth();
        Integer numValueOf = width > 0 ? Integer.valueOf(width) : null;
        int slideDistance = numValueOf != null ? numValueOf.intValue() : mainActivity.getResources().getDisplayMetrics().widthPixels;
        // Home enters from the left (-1) and settings from the right (+1). Outgoing screens move
        // the opposite way, e.g. -direction * 1080 = +1080 px when going home.
        float direction = !toSettings ? -1.0f : 1.0f;
        this.transitioning = true;
        this.transitionStartMillis = SystemClock.uptimeMillis();
        // Any running pulse is cancelled and cleared before animating; onTransitionFinished
        // restarts it.
        RouteCardBinder routeCardBinder = mainActivity.routeRunController;
        ValueAnimator valueAnimator = (ValueAnimator) routeCardBinder.pulseAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        routeCardBinder.pulseAnimator = null;
        int childCount = getScreenContainer().getChildCount() - 1;
        boolean slidOut = false;
        // Every child except the incoming screen slides out over 320 ms on a hardware layer, each
        // with its own end action. slidOut records whether any child did.
        while (-1 < childCount) {
            View childAt = getScreenContainer().getChildAt(childCount);
            if (childAt != view3) {
                childAt.animate().cancel();
                if (childAt.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    childAt.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                childAt.animate().translationX((-direction) * slideDistance).setDuration(320L).setInterpolator(UiUtils.standardInterpolator).withEndAction(new TransitionEndAction(childAt, this)).start();
                slidOut = true;
            }
            childCount--;
        }
        // Moves the incoming screen into the container when it sits under another parent or has
        // none.
        if (view3.getParent() != getScreenContainer()) {
            ViewParent parent = view3.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(view3);
            }
            getScreenContainer().addView(view3);
        }
        view3.animate().cancel();
        // Clears any vertical offset and alpha left by an earlier animation before the new one
        // starts.
        view3.setTranslationY(0.0f);
        view3.setAlpha(1.0f);
        // The screen slides in when something slid out or it is still offset, and a screen already
        // part-way across keeps its offset. For example, settings with a width of 1080 starts at
        // +1080 px. With nothing sliding out and no offset, the screen fades in over 240 ms
        // instead.
        if (slidOut || view3.getTranslationX() != 0.0f) {
            if (view3.getTranslationX() == 0.0f) {
                view3.setTranslationX(slideDistance * direction);
            }
            if (view3.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view3.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            view3.animate().translationX(0.0f).setDuration(320L).setInterpolator(UiUtils.standardInterpolator).withEndAction(new TransitionEndAction(this, view3, 2)).start();
        } else {
            view3.setAlpha(0.0f);
            if (view3.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view3.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            view3.animate().alpha(1.0f).setDuration(240L).setInterpolator(UiUtils.standardInterpolator).withEndAction(new TransitionEndAction(this, view3, 1)).start();
        }
        mainActivity.setCurrentScreen$app(view3);
        // Settings is fully bound on first inflation. Later visits refresh the header, body and
        // controls now and post a further SettingsTask to the activity handler.
        if (toSettings) {
            SettingsRenderer renderer = mainActivity.settingsRenderer;
            if (inflated) {
                renderer.bind(view3, true);
            } else {
                renderer.refreshHeader(view3);
                renderer.refreshBody(view3);
                renderer.refreshControls(view3, true);
                renderer.activity.handler.post(new SettingsTask(renderer, view3, 0));
            }
        } else if (inflated) {
            mainActivity.bindHome$app(view3);
            if (!mainActivity.resumed) {
                mainActivity.homeRenderer.completed = true;
            }
            StartupLogger.mark("switchTo: после bindHome");
        }
        mainActivity.renderCurrentScreen();
        StartupLogger.mark("switchTo: после render");
    }

    /**
     * Runs the runnable at once when no transition is active. Otherwise it queues the runnable and
     * posts a DeferredRunnable 700 ms later.
     */
    public final void runAfterTransition(Runnable runnable) {
        if (isTransitioning()) {
            this.pendingActions.add(runnable);
            this.activity.handler.postDelayed(new DeferredRunnable(this, 2), 700L);
        } else {
            runnable.run();
        }
    }

    /**
     * Selected items use accent_lift and others home_ink_2, applied to both icon and label. Only a
     * selected item shows the indicator.
     */
    public final void updateNavItemTint(LinearLayout linearLayout, boolean z) {
        int color = this.activity.getColor(z ? R.color.accent_lift : R.color.home_ink_2);
        View childAt = linearLayout.getChildAt(0);
        ((ImageView) childAt).setColorFilter(color);
        View childAt2 = linearLayout.getChildAt(1);
        ((TextView) childAt2).setTextColor(color);
        if (z) {
            View view = this.indicator;
            if (view != null) {
                // Placing the indicator is posted to the item rather than done now.
                view.setVisibility(View.VISIBLE);
                linearLayout.post(new DispatchRunnable(linearLayout, 16, view));
            }
        }
    }
}
