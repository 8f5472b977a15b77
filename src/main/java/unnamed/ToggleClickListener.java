package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordarex.client.model.SubscriptionItem;

import java.util.HashSet;

/**
 * Click listener with two behaviors, chosen by constructor. Mode 0 expands or collapses a
 * subscription's detail section, records collapsed ids in HomeServerList.listeners, and animates
 * the card and an arrow icon. Mode 1 toggles a row's selection, reports the new value to a
 * Callback, restyles the row through HubBuilder and schedules an ActionRunnable. The Object fields
 * hold different types per mode, and onClick casts them back.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final Object container;
    public final Object icon;
    public final Object state;
    public final View view;
    public final Object world;

    /**
     * Mode 0: view is the detail section, container the card whose layout animates, and icon the
     * arrow, which may be null.
     */
    public ToggleClickListener(LinearLayout view, HomeServerList state, SubscriptionItem world, LinearLayout container, ImageView icon) {
        this.mode = 0;
        this.view = view;
        this.state = state;
        this.world = world;
        this.container = container;
        this.icon = icon;
    }

    /**
     * Mode 1: container is the Callback told the new selection, and icon is the Task handed to
     * ActionRunnable.
     */
    public ToggleClickListener(View view, Callback container, View state, Activity world, Task icon) {
        this.mode = 1;
        this.view = view;
        this.container = container;
        this.state = state;
        this.world = world;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        if (this.mode != 0) {
            this.view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            // The new selection is computed before anything changes; an unselected row gives sel =
            // true for both the callback and applyRowState.
            boolean sel = !this.view.isSelected();
            ((Callback) this.container).apply(Boolean.valueOf(sel));
            HubBuilder.applyRowState(this.view, (View) this.state, (Activity) this.world, sel, true);
            // Runs 400 ms after the click, after the immediate restyle above.
            this.view.postDelayed(new ActionRunnable((Task) this.icon, this.view, (View) this.state, (Activity) this.world, 7), 400L);
            return;
        }
        final LinearLayout detail = (LinearLayout) this.view;
        final HomeServerList state = (HomeServerList) this.state;
        SubscriptionItem item = (SubscriptionItem) this.world;
        LinearLayout card = (LinearLayout) this.container;
        ImageView arrow = (ImageView) this.icon;
        // Any visibility other than VISIBLE (0), such as GONE or INVISIBLE, counts as collapsed,
        // so the click expands.
        boolean expand = detail.getVisibility() != 0;
        HashSet set1 = (HashSet) state.listeners;
        String id = item.id;
        // listeners holds the ids of collapsed items: expanding removes the id and collapsing adds
        // it, and the HashSet ignores repeated adds.
        if (expand) {
            set1.remove(id);
        } else {
            set1.add(id);
        }
        // With animators disabled system-wide, no transition runs and the visibility changes
        // instantly. beginDelayedTransition has to come before setVisibility to capture the
        // change.
        if (ValueAnimator.areAnimatorsEnabled()) {
            TransitionSet set = new AutoTransition();
            set.setDuration(260L);
            set.setInterpolator(UiUtils.standardInterpolator);
            TransitionManager.beginDelayedTransition(card, set);
        }
        detail.setVisibility(expand ? 0 : 8);
        if (arrow != null) {
            ViewPropertyAnimator animate = arrow.animate();
            if (animate != null) {
                // The arrow rests at 0° when expanded and at -90° when collapsed, rotating over
                // 180 ms.
                ViewPropertyAnimator rotation = animate.rotation(expand ? 0.0f : -90.0f);
                if (rotation != null) {
                    ViewPropertyAnimator duration = rotation.setDuration(180L);
                    if (duration != null) {
                        ViewPropertyAnimator interpolator = duration.setInterpolator(UiUtils.standardInterpolator);
                        if (interpolator != null) {
                            interpolator.start();
                        }
                    }
                }
            }
        }
    }
}
