/*
 * Runs a guided tour over the home screen, using a card of texts and buttons plus a highlight
 * drawn by a RippleView that moves from target to target. Each entry in steps holds a title and
 * one or more groups of view ids, each group with a body text. stepOrder chooses which steps to
 * show, and stepIndex points into it. goTo picks a step, and showStep finds the first group with
 * visible views, scrolls it into view when needed, places the card and animates the highlight.
 * finish tears down only while the static activeTour is this instance.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordarex.client.R;

import java.util.List;

public final class Counter {

    /**
     * Cubic Bezier ease-out curve shared by every animation here: card moves, highlight morph,
     * pulse, text fade-in and the closing fade.
     */
    public static final PathInterpolator easeInterpolator =
            new PathInterpolator(0.22F, 1.0F, 0.36F, 1.0F);

    /**
     * finish only tears down while this points at this instance, and it then clears the field, so
     * a second finish call does nothing.
     */
    public static Counter activeTour;

    public final Activity activity;
    public final View rootView;
    public final ViewGroup decorView;
    public final ScrollView scrollView;

    public final RippleView card;
    public final LinearLayout cardLayout;
    public final TextView countView;
    public final TextView titleView;
    public final TextView bodyView;
    public final LinearLayout dotsContainer;
    public final TextView backButton;
    public final TextView nextButton;
    public final TextView skipView;

    /**
     * Holds six TourSteps in fixed order. Each step holds IdViewPairs of (view ids, body string)
     * and a title string.
     */
    public final List steps;
    /**
     * finish cancels each of its handles.
     */
    public final BackCallback animationHost;

    /**
     * Indices into steps, read as Numbers. It starts empty, so goTo(0) finishes at once until the
     * list is replaced.
     */
    public List stepOrder;
    /**
     * Position in stepOrder, not in steps.
     */
    public int stepIndex;
    /**
     * Set when showStep scrolls and posts a UiStateTask. While it is set, the next showStep skips
     * the scroll check, and the flag is cleared before the card is laid out.
     */
    public boolean animating;

    /**
     * Only creates the tour views and attaches none of them to a parent. The window's decor view
     * must be a ViewGroup for the cast. scrollView is null when the layout has no home_scroll, and
     * showStep allows for that.
     */
    public Counter(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        // In the locations step the servers_list group comes first, so its text is used when that
        // list is visible, and the route group is the fallback.
        this.steps = ArrayUtils2.asList(
                new TourStep(
                        ArrayUtils2.listOf(
                                new IdViewPair(
                                        new int[]{R.id.state_dot, R.id.home_subtitle, R.id.home_headline, R.id.home_headline_second, R.id.stats_row},
                                        R.string.tour_state_text
                                )
                        ),
                        R.string.tour_state_title
                ),
                new TourStep(
                        ArrayUtils2.listOf(
                                new IdViewPair(
                                        new int[]{R.id.home_modes},
                                        R.string.tour_modes_text
                                )
                        ),
                        R.string.tour_modes_title
                ),
                new TourStep(
                        ArrayUtils2.listOf(
                                new IdViewPair(
                                        new int[]{R.id.dock_picker},
                                        R.string.tour_server_text
                                )
                        ),
                        R.string.tour_server_title
                ),
                new TourStep(
                        ArrayUtils2.listOf(
                                new IdViewPair(
                                        new int[]{R.id.power_button},
                                        R.string.tour_power_text
                                )
                        ),
                        R.string.tour_power_title
                ),
                new TourStep(
                        ArrayUtils2.asList(
                                new IdViewPair(
                                        new int[]{R.id.servers_list},
                                        R.string.tour_locations_list
                                ),
                                new IdViewPair(
                                        new int[]{R.id.home_route, R.id.all_locations},
                                        R.string.tour_locations_route
                                )
                        ),
                        R.string.tour_locations_title
                ),
                new TourStep(
                        ArrayUtils2.listOf(
                                new IdViewPair(
                                        new int[]{R.id.servers_refresh, R.id.btn_add_home, R.id.btn_settings_home},
                                        R.string.tour_header_text
                                )
                        ),
                        R.string.tour_header_title
                )
        );

        View decor = activity.getWindow().getDecorView();
        this.decorView = (ViewGroup) decor;
        this.scrollView = rootView.findViewById(R.id.home_scroll);
        this.card = new RippleView(this, activity);
        this.cardLayout = new LinearLayout(activity);
        this.countView = new TextView(activity);
        this.titleView = new TextView(activity);
        this.bodyView = new TextView(activity);
        this.dotsContainer = new LinearLayout(activity);
        this.backButton = new TextView(activity);
        this.nextButton = new TextView(activity);
        this.skipView = new TextView(activity);
        this.animationHost = new BackCallback(2, this, false);
        this.stepOrder = DefaultAccountList.EMPTY_LIST;
    }

    /**
     * Converts dp to pixels with the display density; at density 2.0, toPx(8) is 16. Callers often
     * truncate the result with (int).
     */
    public final float toPx(float value) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
    }

    /**
     * Filled buttons get white bold text on a 12dp rounded accent background, while others get
     * home_ink_2 text and keep their existing background. Clicks run action through
     * ActionClickListener. A press animator that fails to load is ignored, and the button is left
     * without one.
     */
    public final void styleButton(TextView button, int labelRes, boolean filled, Typeface typeface, Provider action) {
        button.setText(labelRes);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        button.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        button.setPadding((int) toPx(16.0F), 0, (int) toPx(16.0F), 0);
        button.setTextColor(filled ? Color.WHITE : activity.getColor(R.color.home_ink_2));
        if (filled) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(toPx(12.0F));
            background.setColor(activity.getColor(R.color.accent));
            button.setBackground(background);
        }
        button.setOnClickListener(new ActionClickListener(action, 1));
        StateListAnimator animator;
        try {
            animator = AnimatorInflater.loadStateListAnimator(activity, R.animator.press);
            button.setStateListAnimator(animator);
        } catch (Exception ignored) {
        }
    }

    /**
     * Null-safe test that a view is shown, at least 4dp wide and tall, and more than 5% opaque. At
     * density 2.625, 4dp truncates to 10px, so a 9px-wide view fails.
     */
    public final boolean isVisibleEnough(View view) {
        return view != null
                && view.isShown()
                && view.getWidth() >= (int) toPx(4.0F)
                && view.getHeight() >= (int) toPx(4.0F)
                && view.getAlpha() > 0.05F;
    }

    /**
     * Checks groups in order and returns (group index, union of the window rects of its views that
     * pass isVisibleEnough) for the first group with any such view. It returns null when no group
     * qualifies. For example, if the servers_list view is hidden, index 1 is tried with home_route
     * and all_locations.
     */
    public final IdViewPair findTarget(TourStep step) {
        RectF bounds = null;
        int index = 0;
        for (Object itemGroup : step.items) {
            if (index < 0) {
                ArrayUtils2.unreachable();
                throw null;
            }
            int[] ids = (int[]) ((IdViewPair) itemGroup).first;
            int[] location = new int[2];
            for (int id : ids) {
                View view = rootView.findViewById(id);
                if (isVisibleEnough(view)) {
                    // Window coordinates share decorView's space, so the rect can be clamped
                    // against the decor size later.
                    view.getLocationInWindow(location);
                    RectF candidate = new RectF(
                            (float) location[0],
                            (float) location[1],
                            (float) (location[0] + view.getWidth()),
                            (float) (location[1] + view.getHeight())
                    );
                    if (bounds == null) {
                        bounds = candidate;
                    } else {
                        bounds.union(candidate);
                    }
                }
            }
            // bounds stays null across groups with no visible view, so it only ever holds rects
            // from one group.
            if (bounds != null) {
                return new IdViewPair(index, bounds);
            }
            index++;
        }
        return null;
    }

    /**
     * An index past the last step ends the tour, and negative values are ignored. Any other index
     * shows that step with animation.
     */
    public final void goTo(int index) {
        if (index >= stepOrder.size()) {
            finish();
        } else if (index >= 0) {
            stepIndex = index;
            showStep(false);
        }
    }

    /**
     * Needs stepIndex within stepOrder. The first pass may scroll the matched view into the scroll
     * view's visible band and return early. Otherwise it fills in the texts and dots, places the
     * card above or below the highlight, and moves the highlight onto the target.
     */
    public final void showStep(boolean instant) {
        int stepId = ((Number) stepOrder.get(stepIndex)).intValue();
        TourStep step = (TourStep) steps.get(stepId);
        IdViewPair target = findTarget(step);
        List items = step.items;

        // Skipped while animating is set, so the call that follows a scroll goes straight to
        // layout.
        if (!animating && target != null) {
            int topWithinScroll = ((Number) target.first).intValue();
            RectF bounds = (RectF) target.second;
            // The first id whose view sits inside scroll decides the outcome, and break label ends
            // the search whether or not it scrolled.
            int[] ids = (int[]) ((IdViewPair) items.get(topWithinScroll)).first;
            ScrollView scroll = scrollView;
            if (scroll != null) {
                label:
                for (int id : ids) {
                    View view = rootView.findViewById(id);
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        while (parent instanceof View) {
                            if (parent == scroll) {
                                int[] windowLocation = new int[2];
                                scroll.getLocationInWindow(windowLocation);
                                View dock = rootView.findViewById(R.id.home_dock);
                                // The band leaves out the dock and 24dp above it when the dock is
                                // visible. Example at density 2: a scroll view at y=100 that is
                                // 1000px tall, with a 150px dock, gives topGuide 124 and
                                // bottomGuide 100+1000-198 = 902.
                                int bottomInset = isVisibleEnough(dock) ? dock.getHeight() + (int) toPx(24.0F) : 0;
                                int topGuide = windowLocation[1] + (int) toPx(12.0F);
                                int bottomGuide = windowLocation[1] + scroll.getHeight() - bottomInset;
                                boolean fits = bounds.height() <= (float) (bottomGuide - topGuide);
                                boolean fullyVisible = fits
                                        && bounds.top >= (float) topGuide
                                        && bounds.bottom <= (float) bottomGuide;
                                // a target taller than the visible area is fine once its top sits near the top
                                boolean nearTop = !fits
                                        && bounds.top >= (float) topGuide
                                        && bounds.top <= (float) (topGuide + (bottomGuide - topGuide) / 4);
                                if (!fullyVisible && !nearTop) {
                                    // Scrolls so the target top lands 24dp below topGuide. With
                                    // bounds.top 1200, topGuide 124 and 24dp = 48px, offset is
                                    // 1028, so from scrollY 0 the target is 1028. Negative targets
                                    // are clamped to 0. If that leaves scrollY unchanged, the step
                                    // is laid out without waiting.
                                    int offset = (int) (bounds.top - (float) topGuide - (int) toPx(24.0F));
                                    int target2 = scroll.getScrollY() + offset;
                                    if (target2 < 0) {
                                        target2 = 0;
                                    }
                                    if (target2 != scroll.getScrollY()) {
                                        scroll.scrollTo(0, target2);
                                        // bounds were measured before the scroll, so this call
                                        // stops here instead of laying out with stale positions.
                                        animating = true;
                                        card.post(new UiStateTask(2, this, instant));
                                        return;
                                    }
                                }
                                break label;
                            }
                            parent = ((View) parent).getParent();
                        }
                    }
                }
            }
        }

        animating = false;
        // With no visible target, it moves on to the next step, or finishes if this was the last.
        // Recursion depth is bounded by the steps left.
        if (target == null) {
            if (stepIndex + 1 < stepOrder.size()) {
                stepIndex++;
                showStep(instant);
            } else {
                finish();
            }
            return;
        }

        int selectedItemIndex = ((Number) target.first).intValue();
        RectF bounds = (RectF) target.second;
        int totalSteps = stepOrder.size();
        boolean isLast = stepIndex == totalSteps - 1;
        // The count text gets the one-based position and the total, for example (3, 6) for
        // stepIndex 2 of six.
        Object[] formatArgs = new Object[]{stepIndex + 1, totalSteps};
        countView.setText(activity.getString(R.string.tour_count, formatArgs));
        titleView.setText(step.titleRes);
        bodyView.setText(((Number) ((IdViewPair) items.get(selectedItemIndex)).second).intValue());
        nextButton.setText(isLast ? R.string.tour_done : R.string.tour_next);
        // skipView uses INVISIBLE on the last step so its space stays and the row does not
        // shift.
        backButton.setVisibility(stepIndex == 0 ? View.GONE : View.VISIBLE);
        skipView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        // The dots are rebuilt each time. The current dot is 18dp wide and the rest 6dp, all 6dp
        // tall with a 5dp end margin.
        dotsContainer.removeAllViews();

        for (int i = 0; i != totalSteps; i++) {
            boolean current = i == stepIndex;
            View dot = new View(activity);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(toPx(3.0F));
            Context context = activity;
            background.setColor(context.getColor(current ? R.color.accent_lift : R.color.home_surface_3));
            dot.setBackground(background);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) toPx(current ? 18.0F : 6.0F), (int) toPx(6.0F));
            layoutParams.setMarginEnd((int) toPx(5.0F));
            dotsContainer.addView(dot, layoutParams);
        }

        float inset = toPx(8.0F);
        ViewGroup decor = decorView;
        float width = decor.getWidth();
        float height = decor.getHeight();
        // Keeps the target 8dp inside the decor edges before it is grown by inset.
        RectF highlight = new RectF(
                Math.max(bounds.left, toPx(8.0F)),
                Math.max(bounds.top, toPx(8.0F)),
                Math.min(bounds.right, width - toPx(8.0F)),
                Math.min(bounds.bottom, height - toPx(8.0F))
        );

        // dockTap is true when any group of the step lists dock_picker or power_button. Only then
        // may the highlight reach into the dock; otherwise its bottom is cut 12dp above the dock's
        // top.
        boolean dockTap = false;
        label:
        for (Object group : items) {
            int[] ids = (int[]) ((IdViewPair) group).first;
            for (int id : ids) {
                if (R.id.dock_picker == id || R.id.power_button == id) {
                    dockTap = true;
                    break label;
                }
            }
        }

        View dock = rootView.findViewById(R.id.home_dock);
        if (!dockTap && isVisibleEnough(dock)) {
            int[] windowLocation = new int[2];
            dock.getLocationInWindow(windowLocation);
            highlight.bottom = Math.min(highlight.bottom, windowLocation[1] - toPx(12.0F));
        }

        highlight.inset(-inset, -inset);
        // cardLayout must already have layout params with a fixed width, which sets its exact
        // width here. Its height may grow up to the decor height.
        cardLayout.measure(
                View.MeasureSpec.makeMeasureSpec(cardLayout.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST)
        );

        float cardHeight = (float) cardLayout.getMeasuredHeight();
        // keep the card clear of the navigation bar below and the status bar above
        InsetsSnapshot bottomInsets = RootInsets.of(decor);
        float bottomBound = height - (bottomInsets == null ? 0.0F : bottomInsets.impl.getInsets(2).bottom);
        float cardGap = toPx(16.0F);
        float topMargin = toPx(12.0F);
        InsetsSnapshot topInsets = RootInsets.of(decor);
        float topBound = topMargin + (topInsets == null ? 0.0F : topInsets.impl.getInsets(1).top);
        // The card goes 16dp below the highlight unless it would end within 24dp of bottomBound.
        // In that case it goes above the highlight if that clears topBound, or else it is pinned
        // 24dp over bottomBound but not above topBound. Example at density 2: bottomBound 1900,
        // highlight 1500 to 1700 and a 400px card give 1732+400 > 1852, so the card moves to
        // 1500-32-400 = 1068.
        float minTop = highlight.bottom + cardGap;
        float maxTop = highlight.top - cardGap - cardHeight;

        if (minTop + cardHeight > bottomBound - toPx(24.0F)) {
            minTop = maxTop < topBound ? Math.max(topBound, bottomBound - cardHeight - toPx(24.0F)) : maxTop;
        }

        float left = (decor.getWidth() - cardLayout.getLayoutParams().width) / 2.0F;
        PathInterpolator easeInterpolator = Counter.easeInterpolator;
        // The first placement, before cardLayout is laid out, snaps into place instead of
        // animating from a default position.
        if (!instant && cardLayout.isLaidOut()) {
            cardLayout.animate()
                    .x(left)
                    .y(minTop)
                    .setDuration(440L)
                    .setInterpolator(easeInterpolator)
                    .start();
        } else {
            cardLayout.setX(left);
            cardLayout.setY(minTop);
        }

        // When the fallback placement overlaps the highlight, the highlight is trimmed to end 12dp
        // above the card.
        if (minTop > highlight.top && minTop < highlight.bottom) {
            highlight.bottom = minTop - toPx(12.0F);
        }

        float radius = toPx(18.0F) + inset;
        RectF current = card.boundsRect;
        ValueAnimator oldAnimator = card.rippleAnimator;
        if (oldAnimator != null) oldAnimator.cancel();

        // With a previous rect and instant false, the rect and radius morph over 440ms through
        // RippleUpdateListener. Otherwise the highlight snaps into place, and the endless pulse
        // starts once because later calls find fadeAnimator set.
        if (!instant && !current.isEmpty()) {
            RectF fromRect = new RectF(current);
            float fromRadius = card.cornerRadius;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(440L);
            animator.setInterpolator(easeInterpolator);
            animator.addUpdateListener(new RippleUpdateListener(card, fromRect, highlight, fromRadius, radius));
            animator.start();
            card.rippleAnimator = animator;
        } else {
            current.set(highlight);
            card.cornerRadius = radius;
            card.invalidate();

            if (card.fadeAnimator == null) {
                ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                fadeAnimator.setDuration(2200L);
                fadeAnimator.setStartDelay(600L);
                // -1 is ValueAnimator.INFINITE, so the pulse runs until finish cancels it.
                fadeAnimator.setRepeatCount(-1);
                fadeAnimator.setInterpolator(easeInterpolator);
                fadeAnimator.addUpdateListener(new AnimatorUpdateHandler(3, card));
                fadeAnimator.start();
                card.fadeAnimator = fadeAnimator;
            }
        }
        int i;
        i = 0;
        // Count, title and body fade in and rise 6dp, staggered by 40ms, with delays of 0, 40 and
        // 80ms.
        for (Object view : ArrayUtils2.asList(new TextView[]{countView, titleView, bodyView})) {
            int index = i;
            i = i + 1;
            if (index < 0) {
                ArrayUtils2.unreachable();
                throw null;
            }

            TextView textView = (TextView) view;
            textView.setAlpha(0.0F);
            textView.setTranslationY(toPx(6.0F));
            textView.animate()
                    .alpha(1.0F)
                    .translationY(0.0F)
                    .setStartDelay((long) index * 40L)
                    .setDuration(360L)
                    .setInterpolator(easeInterpolator)
                    .start();
        }

        nextButton.requestFocus();
    }

    /**
     * Acts once per tour because of the activeTour check. It cancels the host's handles, stores
     * tourSeen as true, and stops both card animators. It then fades the card out over 260ms and
     * ends with HideTourAction.
     */
    public final void finish() {
        if (activeTour == this) {
            activeTour = null;
            for (AnimationHandle handle : animationHost.handles) {
                handle.cancel();
            }
            new SettingsManager(activity).setAppBoolean("tourSeen", true);
            ValueAnimator fadeAnimator = card.fadeAnimator;
            if (fadeAnimator != null) fadeAnimator.cancel();
            ValueAnimator rippleAnimator = card.rippleAnimator;
            if (rippleAnimator != null) rippleAnimator.cancel();
            card.animate()
                    .alpha(0.0F)
                    .setDuration(260L)
                    .setInterpolator(easeInterpolator)
                    .withEndAction(new HideTourAction(this, 0))
                    .start();
        }
    }
}
