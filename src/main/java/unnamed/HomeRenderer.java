/*
 * Turns the tunnel state, the lifecycle status and account data into the Home screen's views, and
 * starts or stops the tunnel from the power button. render is the entry point. It reads its inputs
 * once: a pinned cachedState or pendingState wins over the live values. It then picks the
 * headline, power-button look, subtitle and dot colours from a fixed priority of lifecycle
 * strings, and fills the hero tile, mode cards, failure, reconnect, update and grace cards, stats
 * and restriction bar in that order. Many steps keep markers in view tags or compare before
 * setting, so repeated renders skip work already done and leave running animations alone.
 * refreshIfHome re-renders only while the home route shows, and toggleConnection acts on the live
 * state whatever is pinned.
 */
package unnamed;

import com.dordarex.client.core.VeliusVpnService;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.VpnService;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.FlagView;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Home screen: power button, headline, status cards, modes row and stats.
 */
public final class HomeRenderer {
    /** Pinned tunnel state; when null the live state is read. */
    public TunnelStatus cachedState;

    /** Start time for the reconnect readout while a pinned state is shown. */
    public long stateSince;

    /** Lifecycle status override; when null the live one is used. */
    public VpnModeController pendingState;

    /** When the current reconnect started, so the timer readout has something to count from. */
    public long reconnectStart;

    public ActionTask2 heroRing;
    /**
     * Source of resources, settings, the state store and the shared controllers. Views are looked
     * up under the root passed to each method rather than kept in fields.
     */
    public final MainActivity activity;
    /**
     * Shared by the subtitle, dots, headline and stats row, so every colour and visibility change
     * goes through one animator, whose shouldAnimate decides whether motion is used at all.
     */
    public final ColorAnimator colorAnimator;

    public HomeRenderer(MainActivity activity) {
        this.activity = activity;
        this.colorAnimator = new ColorAnimator(activity, 18);
    }

    /**
     * A pinned state wins, so a caller can freeze the screen on one state; otherwise the store's
     * live value is used. render and the bar title read state this way, while renderHero and
     * toggleConnection always read the live store.
     */
    public final TunnelStatus currentState() {
        TunnelStatus cached = this.cachedState;
        return cached != null ? cached : activity.getStateStore().currentState();
    }

    /**
     * The text is set only when it differs, and its colour animates from what the view shows now,
     * so calling this on every render is cheap. The state dot takes the same colour, starting from
     * its current background tint or, with no tint yet, from the target itself so no fade is
     * visible. pulse true turns the dot's halo fully on (alpha 255), false turns it fully off
     * (alpha 0).
     */
    public final void applySubtitle(View root, String text, int colorRes, boolean pulse) {
        int color = activity.getColor(colorRes);
        TextView tv = (TextView) root.findViewById(R.id.home_subtitle);
        UiUtils.setTextIfChanged(tv, text);
        colorAnimator.animateColor(tv, tv.getCurrentTextColor(), color, new CoreEventSink(3, tv));
        View dot = root.findViewById(R.id.state_dot);
        if (dot != null) {
            ColorStateList tint = dot.getBackgroundTintList();
            int currentDotColor = tint != null ? tint.getDefaultColor() : color;
            colorAnimator.animateColor(dot, currentDotColor, color, new CoreEventSink(4, dot));
            // The halo layer fades in or out; without motion it settles instantly,
            // and the tags keep a running fade from fighting a new one.
            Drawable bg = dot.getBackground();
            LayerDrawable ld = null;
            if (bg instanceof LayerDrawable) {
                ld = (LayerDrawable) bg;
            }
            // mutate gives this view its own drawable state, so changing the halo's alpha does not
            // show up on other views built from the same drawable resource.
            Drawable mutated = null;
            if (ld != null) {
                mutated = ld.mutate();
            }
            LayerDrawable layers = null;
            if (mutated instanceof LayerDrawable) {
                layers = (LayerDrawable) mutated;
            }
            if (layers != null) {
                // Layer 0 is treated as the halo; a background that is not a layer list, or has no
                // layer 0 drawable, leaves the halo step out entirely.
                Drawable halo = layers.getDrawable(0);
                if (halo != null) {
                    int targetAlpha = pulse ? 255 : 0;
                    Object animTag = dot.getTag(R.id.motion_halo_anim);
                    ValueAnimator anim = null;
                    if (animTag instanceof ValueAnimator) {
                        anim = (ValueAnimator) animTag;
                    }
                    Object alphaTag = dot.getTag(R.id.motion_halo);
                    Integer lastAlpha = null;
                    if (alphaTag instanceof Integer) {
                        lastAlpha = (Integer) alphaTag;
                    }
                    // The last requested alpha sits in a tag. A render asking for the same alpha
                    // again does nothing, even while a fade toward it is still running, so a
                    // steady stream of renders never restarts the fade.
                    if (lastAlpha == null || lastAlpha != targetAlpha) {
                        dot.setTag(R.id.motion_halo, targetAlpha);
                        // Cancel the old fade before snapping or starting a new one, otherwise two
                        // animators would write alpha to the same halo.
                        if (anim != null) {
                            anim.cancel();
                        }
                        boolean animate = this.colorAnimator.shouldAnimate(dot);
                        if (!animate) {
                            halo.setAlpha(targetAlpha);
                        } else {
                            // Starts from the halo's present alpha, so a reversal mid-way
                            // continues from where it stopped: halfway at 128 on the way to 255, a
                            // switch to off fades 128 to 0 over 220 ms.
                            ValueAnimator haloAnim = ValueAnimator.ofInt(halo.getAlpha(), targetAlpha);
                            haloAnim.setDuration(220L);
                            haloAnim.setInterpolator(UiUtils.standardInterpolator);
                            haloAnim.addUpdateListener(new AnimatorUpdateHandler(0, halo));
                            // Storing the animator lets the next change of target find and cancel
                            // it.
                            dot.setTag(R.id.motion_halo_anim, haloAnim);
                            haloAnim.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * The look is keyed only by background resource and icon colour. A call with the same pair
     * returns at once, so a change of elevation alone is not applied. The icon colour goes into a
     * second tag so the next change can animate from it.
     */
    public final void applyPowerLook(View power, ImageView icon, int bgRes, int iconColor, float elevation) {
        String key = bgRes + ":" + iconColor;
        Object prev = power.getTag(R.id.power_look);
        if (key.equals(prev)) {
            return;
        }
        power.setTag(R.id.power_look, key);
        Object iconTag = power.getTag(R.id.power_icon);
        Integer fromIcon = null;
        if (iconTag instanceof Integer) {
            fromIcon = (Integer) iconTag;
        }
        power.setTag(R.id.power_icon, iconColor);

        Drawable to = activity.getDrawable(bgRes);
        // Motion is used only when this method has set a look before, the button is attached and
        // system animators are enabled. The first call, a detached view or disabled animations all
        // take the instant branch.
        if (prev != null && power.isAttachedToWindow() && ValueAnimator.areAnimatorsEnabled()) {
            Drawable from = power.getBackground();
            // The old background and the new one cross-fade over 260 ms. With cross-fade enabled
            // the old layer fades out while the new one fades in, instead of the new one simply
            // drawing over it.
            TransitionDrawable cross = new TransitionDrawable(new Drawable[]{from, to});
            cross.setCrossFadeEnabled(true);
            power.setBackground(cross);
            cross.startTransition(260);

            // With no stored previous icon colour the animation runs from the target to itself, so
            // the icon just takes the new colour.
            ValueAnimator color = ValueAnimator.ofArgb(
                    fromIcon != null ? fromIcon : iconColor, iconColor);
            color.setDuration(260L);
            PathInterpolator interpolator = UiUtils.standardInterpolator;
            color.setInterpolator(interpolator);
            color.addUpdateListener(new AnimatorUpdateHandler(2, icon));
            color.start();

            // Elevation animates over 320 ms, slightly longer than the background and icon colour
            // changes.
            ObjectAnimator lift = ObjectAnimator.ofFloat(power, "elevation", power.getElevation(), elevation);
            lift.setDuration(320L);
            lift.setInterpolator(interpolator);
            lift.start();
        } else {
            // The first paint: there's no previous state to fade from.
            power.setBackground(to);
            icon.setColorFilter(iconColor);
            power.setElevation(elevation);
        }
    }

    /**
     * Can be called after any state change: nothing happens unless the bottom navigation is on the
     * home route and the home view exists.
     */
    public final void refreshIfHome() {
        if (activity.bottomNavController.currentRoute.equals("home") && activity.homeScreen != null) {
            render(activity.homeScreen);
        }
    }

    /**
     * Reads its inputs once at the top, so every section of one pass agrees on state, lifecycle
     * and grace mode. Callers re-run it on each change and rely on the tag and compare-before-set
     * checks below to keep repeated passes cheap.
     */
    public final void render(View root) {
        TunnelStatus state = currentState();
        long now = System.currentTimeMillis();
        LiveState live = AccountManager.getLive(activity);
        // A pending status override wins over the live one. Its host field carries the lifecycle
        // string (such as "failed", "reconnect", "update" or "none") that most choices below
        // branch on.
        VpnModeController liveStatus = pendingState != null ? pendingState : AccountManager.getLive(activity).status;
        String lifecycle = (String) liveStatus.host;
        boolean graceMode = activity.getSettings().isTelegramMode();

        // Resetting here whenever the phase is not reconnecting makes the next reconnect count
        // from its own start instead of from an earlier episode.
        if (!ColorMath.objectsEqual(state.state, "reconnecting")) {
            reconnectStart = 0L;
        }

        Headline headline;
        // Lifecycle problems come first, then the grace headline, then tunnel activity. A failed
        // lifecycle therefore shows the failed headline even while the state still says active.
        if (ColorMath.objectsEqual(lifecycle, "failed")) {
            headline = buildHeadline(R.string.home_headline_failed, R.color.home_ink_3);
        } else if (ColorMath.objectsEqual(lifecycle, "reconnect")) {
            headline = buildHeadline(R.string.home_headline_reconnect, R.color.home_ink_3);
        } else if (ColorMath.objectsEqual(lifecycle, "offline")) {
            headline = buildHeadline(R.string.home_headline_offline, R.color.home_ink_3);
        } else if (ColorMath.objectsEqual(lifecycle, "update")) {
            headline = buildHeadline(R.string.home_headline_update, R.color.home_ink_3);
        } else if (live.headline.equals("grace")) {
            headline = buildHeadline(R.string.grace_headline, R.color.home_ink_3);
        } else if (state.active) {
            Hero hero = live.hero;
            boolean picking = hero.picking;
            // While the hero is still picking a server the tail is the picking label in grey.
            // Otherwise it is the server name, in the accent colour unless the lifecycle is
            // "nointernet".
            String serverName = picking ? activity.getString(R.string.home_headline_picking) : hero.name;
            int serverColor = (!ColorMath.objectsEqual(lifecycle, "nointernet") && !picking) ? R.color.accent_lift : R.color.home_ink_3;
            headline = new Headline(Objects.requireNonNull(activity.getString(R.string.home_headline_on)), serverName, serverColor);
        } else if (state.isTransitioning()) {
            headline = new Headline(Objects.requireNonNull(activity.getString(R.string.home_headline_busy)), "", R.color.home_ink_3);
        } else {
            headline = buildHeadline(R.string.home_headline_off, R.color.home_ink_2);
        }

        // Live counters are only meaningful on a full, healthy tunnel outside the grace tier.
        boolean showCounters = state.active && ColorMath.objectsEqual(lifecycle, "none") && !graceMode;
        View power = root.findViewById(R.id.power_button);
        ImageView powerIcon = (ImageView) root.findViewById(R.id.power_icon);
        Resources resources = activity.getResources();
        // Reconnect lifecycle or a "starting" state count as loading. Loading is checked before
        // active, so an active tunnel in reconnect gets the wait look and spinner but keeps the
        // disconnect description.
        boolean loading = ColorMath.objectsEqual(lifecycle, "reconnect")
                || ColorMath.objectsEqual(state.state, "starting");
        if (loading) {
            int iconColorRes = R.color.ink;
            applyShadowColors(power, R.color.home_shadow_ambient, R.color.home_shadow_spot);
            int bgRes = R.drawable.home_power_wait;
            applyPowerLook(power, powerIcon,
                    bgRes, activity.getColor(iconColorRes),
                    resources.getDimension(R.dimen.home_elev)
            );
            power.setContentDescription(activity.getString(R.string.action_disconnect));
        } else if (state.active) {
            int iconColorRes = R.color.accent_ink;
            applyShadowColors(power, R.color.home_glow, R.color.home_glow);
            int bgRes = R.drawable.home_power_on;
            applyPowerLook(power, powerIcon,
                    bgRes, activity.getColor(iconColorRes),
                    resources.getDimension(R.dimen.home_elev_power_on)
            );
            power.setContentDescription(activity.getString(R.string.action_disconnect));
        } else if (state.isTransitioning()) {
            int iconColorRes = R.color.warn;
            applyShadowColors(power, R.color.home_shadow_ambient, R.color.home_shadow_spot);
            int bgRes = R.drawable.home_power_off;
            applyPowerLook(power, powerIcon,
                    bgRes, activity.getColor(iconColorRes),
                    resources.getDimension(R.dimen.home_elev)
            );
            power.setContentDescription(activity.getString(R.string.action_connecting));
        } else if (ColorMath.objectsEqual(lifecycle, "failed")) {
            int iconColorRes = R.color.danger;
            applyShadowColors(power, R.color.home_shadow_ambient, R.color.home_shadow_spot);
            int bgRes = R.drawable.home_power_error;
            applyPowerLook(power, powerIcon,
                    bgRes, activity.getColor(iconColorRes),
                    resources.getDimension(R.dimen.home_elev)
            );
            power.setContentDescription(activity.getString(R.string.home_action_retry));
        } else {
            int iconColorRes = R.color.home_power_off_ink;
            applyShadowColors(power, R.color.home_shadow_ambient, R.color.home_shadow_spot);
            int bgRes = R.drawable.home_power_off;
            applyPowerLook(power, powerIcon,
                    bgRes, activity.getColor(iconColorRes),
                    resources.getDimension(R.dimen.home_elev)
            );
            power.setContentDescription(activity.getString(R.string.action_connect));
        }

        // While an update is pending the power button is dimmed.
        float canvasAlpha = ColorMath.objectsEqual(lifecycle, "update") ? 0.6f : 1.0f;
        // Alpha is set only on a real change, so steady renders do not invalidate the button.
        if (power.getAlpha() != canvasAlpha) {
            power.setAlpha(canvasAlpha);
        }

        // In the grace tier the tunnel is up but restricted; a ring on the button marks it.
        // Hidden while the button shows its loading look.
        boolean showGraceRing = graceMode && state.active && !loading;
        // Any foreground counts as the ring being on, so the ring drawable is created or removed
        // only when the wanted state flips.
        boolean ringOn = power.getForeground() != null;
        if (showGraceRing != ringOn) {
            power.setForeground(showGraceRing ? activity.getDrawable(R.drawable.home_power_grace_ring) : null);
        }

        View spinner = root.findViewById(R.id.power_spinner);
        if (spinner != null) {
            // 0 and 8 are View.VISIBLE and View.GONE: the spinner shows exactly while loading.
            int sv = loading ? 0 : 8;
            if (spinner.getVisibility() != sv) {
                spinner.setVisibility(sv);
            }
        }

        // While the spinner shows, the icon box shrinks to the spinner's size.
        int glyph = loading ? UiUtils.dpToPx(activity, 20) : resources.getDimensionPixelSize(R.dimen.home_power_glyph);
        ViewGroup.LayoutParams glp = powerIcon.getLayoutParams();
        // Only width is compared, since width and height are always set together and the box stays
        // square.
        if (glp.width != glyph) {
            glp.width = glyph;
            glp.height = glyph;
            powerIcon.setLayoutParams(glp);
        }

        // Screen readers hear connected, connecting (loading or transitioning) or disconnected,
        // based on tunnel state rather than the lifecycle string.
        String powerState = activity.getString(
                state.active ? R.string.a11y_state_connected :
                        (loading || state.isTransitioning()) ? R.string.a11y_state_connecting :
                                R.string.a11y_state_disconnected
        );
        new AccessibilityProperty(R.id.tag_state_description, CharSequence.class, 64, 30, 2).set(power, powerState);
        // Subtitle order: nointernet, offline, reconnect, failed, update, grace, active,
        // transitioning, off. Only reconnect and failed make the dot's halo pulse.
        if (ColorMath.objectsEqual(lifecycle, "nointernet")) {
            String format = activity.getString(R.string.home_kicker_no_internet, state.formatUptime());
            applySubtitle(root, format, R.color.warn, false);
        } else if (ColorMath.objectsEqual(lifecycle, "offline")) {
            String offline = activity.getString(R.string.home_kicker_offline);
            applySubtitle(root, offline, R.color.warn, false);
        } else if (ColorMath.objectsEqual(lifecycle, "reconnect")) {
            // A pinned state counts from stateSince, a live reconnecting phase from the first
            // render that saw it, and anything else from ConnectionStateStore.connectedAt.
            long since;
            if (cachedState != null) {
                since = stateSince;
            } else if (ColorMath.objectsEqual(state.state, "reconnecting")) {
                if (reconnectStart == 0L) {
                    reconnectStart = now;
                }
                since = reconnectStart;
            } else {
                since = ConnectionStateStore.connectedAt;
            }
            // Whole seconds, never below 1. With since 4500 ms ago it shows 4; with since 300 ms
            // ago, 300 / 1000 is 0 and it shows 1.
            int secs = (int) Math.max(1L, (now - since) / 1000L);
            String reconnectText = activity.getString(R.string.home_kicker_reconnect, Integer.valueOf(secs));
            applySubtitle(root, reconnectText, R.color.warn, true);
        } else if (ColorMath.objectsEqual(lifecycle, "failed")) {
            String failed = activity.getString(R.string.home_kicker_failed);
            applySubtitle(root, failed, R.color.danger, true);
        } else if (ColorMath.objectsEqual(lifecycle, "update")) {
            String updating = activity.getString(R.string.home_kicker_update);
            applySubtitle(root, updating, R.color.accent_lift, false);
        } else if (graceMode) {
            String graceLabel = activity.getString(R.string.grace_kicker);
            applySubtitle(root, graceLabel, R.color.warn, false);
        } else if (state.active) {
            // The tunnel-mode setting chooses the wording: "proxy" gets its own label, any other
            // value the plain on label.
            int kickerRes = activity.getSettings().getStringSetting("app.tunnelMode").equals("proxy")
                    ? R.string.state_on_proxy : R.string.state_on;
            String kicker = activity.getString(kickerRes);
            applySubtitle(root, kicker, R.color.ok, false);
        } else if (state.isTransitioning()) {
            String busy = activity.getString(R.string.state_busy);
            applySubtitle(root, busy, R.color.warn, false);
        } else {
            applySubtitle(root, activity.getString(R.string.state_off), R.color.ink_soft, false);
        }

        // The dock dot follows its own colour order, animated from its current tint like the state
        // dot.
        View dot = root.findViewById(R.id.dock_dot);
        if (dot != null) {
            ColorAnimator colorAnimator2 = this.colorAnimator;
            int t = R.color.ok;
            // ok is the default and stays only for an active tunnel with no lifecycle problem
            // outside grace. An idle tunnel turns grey and a transitioning one warn.
            if (ColorMath.objectsEqual(lifecycle, "nointernet") || ColorMath.objectsEqual(lifecycle, "reconnect") || ColorMath.objectsEqual(lifecycle, "offline")) {
                t = R.color.warn;
            } else if (ColorMath.objectsEqual(lifecycle, "update")) {
                t = R.color.accent_lift;
            } else if (ColorMath.objectsEqual(lifecycle, "failed")) {
                t = R.color.danger;
            } else if (graceMode && state.active) {
                t = R.color.warn;
            } else if (!state.active) {
                t = state.isTransitioning() ? R.color.warn : R.color.home_ink_3;
            }
            int dotColor = activity.getColor(t);
            ColorStateList dotTint = dot.getBackgroundTintList();
            colorAnimator2.animateColor(dot, dotTint != null ? dotTint.getDefaultColor() : dotColor, dotColor, new CoreEventSink(4, dot));
        }

        MainActivity mainActivity1 = activity;
        ColorAnimator colorAnimator3 = this.colorAnimator;
        Headline headline2 = headline;
        TextView title = (TextView) root.findViewById(R.id.home_headline);
        if (title != null) {
            TextView second = (TextView) root.findViewById(R.id.home_headline_second);
            if (second != null) {
                String word = headline2.title;
                String tail = headline2.subtitle;
                // The headline word animates in, and the second line shows only when the tail is
                // non-empty; its colour comes from the headline's colour resource.
                colorAnimator3.setTextAnimated(title, word);
                colorAnimator3.setVisibleAnimated(second, tail.length() > 0, tail);
                int tailColor = mainActivity1.getColor(headline2.colorRes);
                colorAnimator3.animateColor(second, second.getCurrentTextColor(), tailColor, new CoreEventSink(3, second));
                // The bar title follows the headline: the server name while connected,
                // otherwise the headline word or the "off" label.
                TunnelStatus barState = cachedState;
                if (barState == null) {
                    barState = mainActivity1.getStateStore().currentState();
                }
                // Despite its name, the flag holds whether the tunnel is active.
                boolean err = barState.active;
                // Active with a tail shows the tail, active without one shows the headline word,
                // anything else the off label. For example, a connected server "Paris" puts
                // "Paris" in the bar, while a transitioning tunnel shows the off label.
                String bar = (!err || tail.length() <= 0)
                        ? (err ? word : mainActivity1.getString(R.string.state_off)) : tail;
                TextView bt = (TextView) root.findViewById(R.id.home_bar_title);
                // Compared as text first, so the bar is set, and its follow-up posted, only when
                // the title really changes.
                if (bt != null && !ColorMath.objectsEqual(bt.getText().toString(), bar.toString())) {
                    bt.setText(bar);
                    bt.post(new TitleRunnable(bt, 0));
                }
            }
        }
        // The meta line under the hero tile is filled after renderHero, from lifecycle and grace
        // mode rather than from the chosen server.
        renderHero(root);
        MainActivity mainActivity2 = activity;
        Integer eb = R.color.warn;
        TextView meta = (TextView) root.findViewById(R.id.hero_meta);

        if (meta != null) {
            int metaTextRes;
            int metaColorRes;
            // First match wins: offline, nointernet, reconnect, update, then grace mode; a healthy
            // connection leaves the line empty.
            if (ColorMath.objectsEqual(lifecycle, "offline")) {
                metaTextRes = R.string.home_dock_offline;
                metaColorRes = eb;
            } else if (ColorMath.objectsEqual(lifecycle, "nointernet")) {
                metaTextRes = R.string.home_dock_noinet;
                metaColorRes = eb;
            } else if (ColorMath.objectsEqual(lifecycle, "reconnect")) {
                metaTextRes = R.string.home_dock_reconnect;
                metaColorRes = eb;
            } else if (ColorMath.objectsEqual(lifecycle, "update")) {
                metaTextRes = R.string.home_dock_update;
                metaColorRes = R.color.accent_lift;
            } else if (mainActivity2.getSettings().isTelegramMode()) {
                metaTextRes = R.string.grace_dock_meta;
                metaColorRes = eb;
            } else {
                // 0 stands for no message here; the text is then cleared and the colour set to the
                // calm ink.
                metaTextRes = 0;
                metaColorRes = R.color.home_ink_2;
            }
            UiUtils.setTextIfChanged(meta, metaTextRes != 0 ? mainActivity2.getString(metaTextRes) : "");
            UiUtils.setMaskIcon(meta, false);
            // The colour is set directly, without animation, on every pass.
            meta.setTextColor(mainActivity2.getColor(metaColorRes));
        }

        VpnModeController vpnModeController23 = activity.networkWatcher;
        MainActivity mainActivity8 = (MainActivity) vpnModeController23.host;
        View modesSection = root.findViewById(R.id.home_modes);
        LinearLayout itemView = (LinearLayout) root.findViewById(R.id.home_modes_row);
        if (modesSection != null && itemView != null) {
            View scroll = root.findViewById(R.id.home_modes_scroll);
            View swipeHint = root.findViewById(R.id.home_modes_swipe);
            MainActivity fadeEdges = mainActivity8;
            if (scroll instanceof HorizontalScrollView && swipeHint != null) {
                HorizontalScrollView hsv = (HorizontalScrollView) scroll;
                // The tag marks this scroll view as having its swipe hint attached, so later
                // renders do not attach it again.
                if (hsv.getTag(R.id.home_modes_swipe) == null) {
                    hsv.setTag(R.id.home_modes_swipe, Boolean.TRUE);
                    String swipeText = mainActivity8.getString(R.string.swipe_more_modes);
                    SwipeHint.attach(hsv, swipeHint, swipeText);
                }
            }
            // The whole modes section shows only when the account catalog is flagged official.
            boolean show = AccountManager.getCatalog(mainActivity8).official;
            modesSection.setVisibility(show ? View.VISIBLE : View.GONE);

            VpnModeController modesCards = vpnModeController23;

            if (show) {
                boolean graceOn = fadeEdges.getSettings().isTelegramMode();
                String[] modes = VpnModeController.MODES;
                // Four mode cards, plus one grace card in front when grace mode is on.
                int expectedCount = 4 + (graceOn ? 1 : 0);
                // Cards are rebuilt only when the child count or the grace flag stored on the row
                // differs. Toggling grace mode changes both count and tag, so the row is rebuilt
                // exactly then.
                if (itemView.getChildCount() != expectedCount || !Boolean.valueOf(graceOn).equals(itemView.getTag())) {
                    itemView.removeAllViews();
                    itemView.setTag(Boolean.valueOf(graceOn));
                    LayoutInflater from = LayoutInflater.from(fadeEdges);
                    // The grace card is inflated first, so it sits at the left of the row, with
                    // its own tints, icon, text and click handler.
                    if (graceOn) {
                        View inflate = from.inflate(R.layout.item_mode_card_home, itemView, false);
                        int tgColor = fadeEdges.getColor(R.color.home_tg);
                        inflate.setBackgroundTintList(ColorStateList.valueOf(fadeEdges.getColor(R.color.home_tg_soft)));
                        ImageView icon = (ImageView) inflate.findViewById(R.id.mode_card_icon);
                        icon.setImageResource(R.drawable.ic_telegram);
                        icon.setImageTintList(ColorStateList.valueOf(fadeEdges.getColor(R.color.accent_ink)));
                        ViewParent parent = icon.getParent();
                        ((View) parent).setBackgroundTintList(ColorStateList.valueOf(tgColor));
                        TextView name = (TextView) inflate.findViewById(R.id.mode_card_name);
                        name.setText(R.string.mode_telegram);
                        name.setTextColor(tgColor);
                        TextView hint = (TextView) inflate.findViewById(R.id.mode_card_hint);
                        hint.setText(R.string.mode_telegram_short);
                        inflate.setTag("telegram");
                        inflate.setContentDescription(fadeEdges.getString(R.string.mode_telegram) + ". " + fadeEdges.getString(R.string.mode_telegram_short));
                        inflate.setOnClickListener(new TelegramCardClick());
                        itemView.addView(inflate);
                    }
                    // Only the first four entries of MODES become cards; each card's tag is its
                    // mode string, which the selection pass below matches against.
                    for (int m = 0; m < 4; m++) {
                        String mode = modes[m];
                        View card = from.inflate(R.layout.item_mode_card_home, itemView, false);
                        ImageView cardIcon = (ImageView) card.findViewById(R.id.mode_card_icon);
                        TextView cardHint = (TextView) card.findViewById(R.id.mode_card_hint);
                        cardIcon.setImageResource(VpnModeController.getModeIconRes(mode));
                        ((TextView) card.findViewById(R.id.mode_card_name)).setText(VpnModeController.getModeNameRes(mode));
                        cardHint.setText(VpnModeController.getModeShortRes(mode));
                        card.setTag(mode);
                        card.setContentDescription(fadeEdges.getString(VpnModeController.getModeNameRes(mode)) + ". " + fadeEdges.getString(VpnModeController.getModeShortRes(mode)));
                        ViewTags.setAccessibilityDelegate(card, new ModeCardAccessibility(0));
                        card.setOnClickListener(new CardClickListener(modesCards, 3, mode));
                        // Long-press is offered only outside grace mode and never for the manual
                        // mode.
                        if (!graceOn && !mode.equals("manual")) {
                            card.setOnLongClickListener(new ItemLongClickListener(modesCards, 0, mode));
                        }
                        // In grace mode the mode cards stay clickable but are dimmed to 38 % and
                        // show a lock icon and an after-payment hint.
                        if (graceOn) {
                            card.setAlpha(0.38f);
                            cardIcon.setImageResource(R.drawable.ic_lock);
                            cardHint.setText(R.string.mode_after_payment);
                        }
                        itemView.addView(card);
                    }
                }
                // Runs on every render, not just after a rebuild, so the selected card follows
                // mode changes. A card is selected only when its tag equals the current mode.
                String current = modesCards.currentMode();
                int childCount = itemView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = itemView.getChildAt(i);
                    view.setSelected(current.equals(view.getTag()));
                }
            }
        }
        activity.routeRunController.bindRoute(root, lifecycle);

        activity.pingScheduler.animatePowerButton(root);
        AnimatorHolder failCards = activity.nanoController;
        String stateError = state.error;
        // The failure details come from the same status object as the lifecycle string, so an
        // override in pendingState brings its own details too.
        FailureInfo failure = (FailureInfo) liveStatus.state;
        TextView msg = (TextView) root.findViewById(R.id.home_fail_text);
        if (msg != null) {
            View actions = root.findViewById(R.id.home_fail_actions);
            if (actions != null) {
                // The message and action row show only while the lifecycle is "failed".
                boolean failed = ColorMath.objectsEqual((String) liveStatus.host, "failed");
                msg.setVisibility(failed ? View.VISIBLE : View.GONE);
                actions.setVisibility(failed ? View.VISIBLE : View.GONE);
                if (!failed) {
                    View hintTv = root.findViewById(R.id.home_fail_hint);
                    if (hintTv != null) {
                        hintTv.setVisibility(View.GONE);
                    }
                    // Clearing hintFor lets the next failure request a hint again, even with the
                    // same error text.
                    failCards.hintFor = null;
                } else {
                    // A new error text restarts failShownAt; a null error is stored as an empty
                    // key.
                    if (!TextUtils.equals(stateError, (String) failCards.failKey)) {
                        String failKey = stateError;
                        if (failKey == null) {
                            failKey = "";
                        }
                        failCards.failKey = failKey;
                        failCards.failShownAt = System.currentTimeMillis();
                    }
                    String failMessage = failure != null ? failure.message : null;
                    UiUtils.setTextIfChanged(msg, failMessage == null ? "" : failMessage);
                    TextView codeTv = (TextView) root.findViewById(R.id.home_fail_code);
                    String failCode = failure != null ? failure.code : null;
                    UiUtils.setTextIfChanged(codeTv, failCode == null ? "" : failCode);
                    TextView tvHint = (TextView) root.findViewById(R.id.home_fail_hint);
                    if (tvHint != null) {
                        // The hint shows only while the tier status is AVAILABLE and the error
                        // text is non-empty; otherwise it is hidden.
                        if (TierManager.status != DownloadState.AVAILABLE || stateError == null || stateError.length() == 0) {
                            tvHint.setVisibility(View.GONE);
                        } else if (!stateError.equals((String) failCards.hintFor)) {
                            failCards.hintFor = stateError;
                            tvHint.setVisibility(View.GONE);
                            String errorText = stateError;
                            MainActivity hintActivity = (MainActivity) failCards.activity;
                            CallbackConsumer cb = new CallbackConsumer(errorText, failCards, tvHint);
                            if (TierManager.status != DownloadState.AVAILABLE || StringUtils.isBlank(errorText)) {
                                cb.invoke(null);
                            } else {
                                // A cached hint is handed over at once; only a miss starts the
                                // background "nano-hint" task.
                                String cached = NanoAssistant.hintCache.get(errorText);
                                if (cached != null) {
                                    cb.invoke(cached);
                                } else {
                                    BackgroundExecutor.execute("nano-hint", new ActionTask(hintActivity, errorText, cb, 1), 23);
                                }
                            }
                        }
                    }
                }
            }
        }
        AnimatorHolder animatorHolder2 = activity.nanoController;
        MainActivity updateActivity = (MainActivity) animatorHolder2.activity;
        View reconnectCard = root.findViewById(R.id.home_reconnect);
        if (reconnectCard != null) {
            // The reconnect card shows only in the reconnect lifecycle; leaving it cancels and
            // drops any running bar animation, so the next reconnect starts a fresh one.
            boolean isReconnect = ColorMath.objectsEqual((String) liveStatus.host, "reconnect");
            reconnectCard.setVisibility(isReconnect ? View.VISIBLE : View.GONE);
            if (!isReconnect) {
                ValueAnimator running = (ValueAnimator) animatorHolder2.animator;
                if (running != null) {
                    running.cancel();
                }
                animatorHolder2.animator = null;
            } else {
                // The copy says whether the tunnel was kept up during the reconnect.
                boolean kept = ConnectionStateStore.statusText.length() > 0 || liveStatus.attached;
                UiUtils.setTextIfChanged((TextView) root.findViewById(R.id.home_reconnect_text),
                        updateActivity.getString(kept ? R.string.home_reconnect_kept : R.string.home_reconnect_fresh));
                View track = root.findViewById(R.id.home_reconnect_track);
                View bar = root.findViewById(R.id.home_reconnect_bar);
                // Checked against the held animator, so renders during a running bar do not start
                // another one.
                if (animatorHolder2.animator == null) {
                    // Start the bar once the track has been laid out.
                    track.post(new ActionRunnable(track, reconnectCard, animatorHolder2, bar, 3));
                }
            }
        }
        AnimatorHolder animatorHolder3 = activity.nanoController;
        MainActivity updateActivity2 = (MainActivity) animatorHolder3.activity;
        // The update card is inflated through its stub and may come back null, in which case the
        // whole block is skipped.
        boolean isUpdate = lifecycle.equals("update");
        View updateCard = animatorHolder3.inflateCard(root, R.id.home_update_stub, R.id.home_update_card, isUpdate);
        if (updateCard != null) {
            updateCard.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
            if (isUpdate) {
                UpdateInfo updateInfo = AppUpdater.loadState(updateActivity2);
                String version = updateInfo.version;
                // Counts as cached only when an update is available and its file is already
                // downloaded; only then is the version shown.
                boolean isCached = updateInfo.available && AppUpdater.isDownloaded(updateActivity2, updateInfo);

                UiUtils.setTextIfChanged(
                        (TextView) updateCard.findViewById(R.id.home_update_version),
                        isCached
                                ? updateActivity2.getString(R.string.home_update_version, version)
                                : updateActivity2.getString(R.string.home_update_version_unknown)
                );

                // Size in whole megabytes, at least 1. A 3 565 158-byte file is 3565158 / 1048576
                // = 3.4, shown as 3; a 300 000-byte file rounds to 0 and is shown as 1. Without a
                // known size the no-size text is used.
                long fileSize = isCached ? AppUpdater.getKnownSize(updateActivity2, version) : 0L;

                String metaText = fileSize > 0L ?
                        updateActivity2.getString(
                                R.string.home_update_meta,
                                updateActivity2.getString(
                                        R.string.home_mb,
                                        Integer.valueOf(Math.max(1, Numbers.roundToInt(fileSize / 1048576f)))
                                )
                        )
                        :
                        updateActivity2.getString(R.string.home_update_meta_nosize);
                TextView metaView = (TextView) updateCard.findViewById(R.id.home_update_meta);
                UiUtils.setTextIfChanged(metaView, metaText);

                Profile activeProfile = updateActivity2.getSettings().getSelectedProfile();
                // With a selected profile the text names that profile's row from networkWatcher;
                // otherwise a generic text is used.
                UiUtils.setTextIfChanged((TextView) updateCard.findViewById(R.id.home_update_text),
                        activeProfile != null
                                ? updateActivity2.getString(R.string.home_update_text, updateActivity2.networkWatcher.rowFor(activeProfile).name)
                                : updateActivity2.getString(R.string.home_update_text_any));

                // updateCheckStarted makes the check run once for this holder, however many
                // renders see an uncached update.
                if (!isCached && !animatorHolder3.updateCheckStarted) {
                    animatorHolder3.updateCheckStarted = true;
                    CallbackDispatcher2 onResult = new CallbackDispatcher2(6, animatorHolder3);
                    AppUpdater.scheduleCheck(updateActivity2, onResult);
                }
            }
        }

        AnimatorHolder animatorHolder4 = activity.nanoController;
        MainActivity graceActivity2 = (MainActivity) animatorHolder4.activity;
        // The grace card, like the update card, is inflated from a stub and may be null.
        View graceCard = animatorHolder4.inflateCard(root, R.id.home_grace_stub, R.id.home_grace_card, graceMode);
        if (graceCard != null) {
            graceCard.setVisibility(graceMode ? View.VISIBLE : View.GONE);
            if (graceMode) {
                JSONObject userJson = AccountRegistry.getAccountExtras(graceActivity2, "");
                TextView balanceTv = (TextView) graceCard.findViewById(R.id.home_grace_sum);
                TextView planTv = (TextView) graceCard.findViewById(R.id.home_grace_plan);

                // Without account extras or a balance field the balance is hidden and the plan
                // line shows the unknown-balance text instead.
                if (userJson == null || !userJson.has("balance")) {
                    balanceTv.setVisibility(View.GONE);
                    planTv.setVisibility(View.VISIBLE);
                    UiUtils.setTextIfChanged(planTv, graceActivity2.getString(R.string.grace_balance_unknown));
                } else {
                    String currency = userJson.optString("currency");
                    UiUtils.setTextIfChanged(balanceTv, DeviceHelpers.formatPrice(userJson.optDouble("balance"), currency));

                    // The plan line is built from up to three parts, each added only when present:
                    // plan title, device count and monthly cost.
                    JSONObject billing = userJson.optJSONObject("billing");
                    List<String> parts = new ArrayList<>();

                    if (billing != null) {
                        String planTitle = billing.optString("planTitle");
                        if (planTitle != null && planTitle.length() > 0) parts.add(planTitle);
                    }

                    JSONArray devices = userJson.optJSONArray("devices");
                    if (devices != null && devices.length() > 0)
                        parts.add(DeviceHelpers.formatDeviceCount(graceActivity2, devices.length()));

                    double monthlyCost = billing != null ? billing.optDouble("monthlyCost", 0.0) : 0.0;
                    if (monthlyCost > 0)
                        parts.add(graceActivity2.getString(R.string.grace_month_cost, DeviceHelpers.formatPrice(monthlyCost, currency)));

                    // For example a "Basic" plan with two devices and a monthly cost of 5 gives
                    // "Basic · " followed by the formatted device count, " · " and the formatted
                    // cost.
                    UiUtils.setTextIfChanged(planTv, CollectionUtils.join(parts, " · ", null, 62));
                    // With no parts the plan line hides, leaving only the balance.
                    planTv.setVisibility(parts.isEmpty() ? View.GONE : View.VISIBLE);
                    balanceTv.setVisibility(View.VISIBLE);
                }

                // The tag marks the top-up button as bound, so the listener is set only once.
                View topUp = graceCard.findViewById(R.id.home_grace_topup);
                if (topUp.getTag() == null) {
                    topUp.setTag(Boolean.TRUE);
                    topUp.setOnClickListener(new MainClickListener(animatorHolder4, 9));
                }
            }
        }
        View statsRow = root.findViewById(R.id.stats_row);
        // The stats row is always made visible; only its values depend on showCounters.
        this.colorAnimator.setVisibleAnimated(statsRow, true, null);
        // Each stat shows a dash unless counters apply, so a grace-tier, troubled or idle tunnel
        // never shows stale numbers.
        UiUtils.setTextIfChanged(
                (TextView) root.findViewById(R.id.stat_down),
                showCounters ? Formats.formatSpeed(state.downRate) : "—"
        );
        UiUtils.setTextIfChanged(
                (TextView) root.findViewById(R.id.stat_up),
                showCounters ? Formats.formatSpeed(state.upRate) : "—"
        );
        UiUtils.setTextIfChanged(
                (TextView) root.findViewById(R.id.stat_time),
                showCounters ? state.formatUptime() : "—"
        );
        // Traffic is received plus sent bytes.
        UiUtils.setTextIfChanged(
                (TextView) root.findViewById(R.id.stat_traffic),
                showCounters ? Formats.formatBytes(state.rxBytes + state.txBytes) : "—"
        );

        TextView textViewError = (TextView) root.findViewById(R.id.home_error);
        String error = live.note;
        // The error line follows the live note: empty hides it, any text shows it.
        if (error.length() == 0) {
            textViewError.setVisibility(View.GONE);
        } else {
            textViewError.setVisibility(View.VISIBLE);
            textViewError.setText(error);
        }

        View rsBarLayout = root.findViewById(R.id.home_restriction);
        String tag = SharedConfig.currentTag;

        // The restriction bar needs a non-empty tag and a tunnel that is active or in transition;
        // an idle tunnel always hides it.
        if (tag.length() == 0 || (!state.active && !state.isTransitioning())) {
            rsBarLayout.setVisibility(View.GONE);
        } else {
            rsBarLayout.setVisibility(View.VISIBLE);
            TextView titleTextView = (TextView) rsBarLayout.findViewById(R.id.home_restriction_title);

            String titleText = SharedConfig.currentLabel;

            // Falls back to the generic restricted-network title when no label is set.
            if (titleText.length() == 0)
                titleText = activity.getString(R.string.restr_net_title);

            UiUtils.setTextIfChanged(titleTextView, titleText);
            UiUtils.setTextIfChanged((TextView) rsBarLayout.findViewById(R.id.home_restriction_text), tag);
        }

        // Connected but without internet: refresh the subscription that holds the selected profile.
        if (cachedState == null && state.active && ColorMath.objectsEqual(state.errorCode, "NO_INTERNET")) {
            PingController pinger = activity.pingScheduler;
            // nextPingTime throttles the refresh; before that time nothing is searched or
            // started.
            if (System.currentTimeMillis() >= pinger.nextPingTime) {
                String selectedId = pinger.activity.getSettings().getSelectedProfileId();
                ArrayList subscriptions = pinger.activity.getSettings().getSubscriptionItems();
                int size = subscriptions.size();
                SubscriptionItem match = null;
                // The label lets a hit in the inner profile loop end both loops; the first
                // subscription holding the selected profile id wins.
                search:
                for (int i = 0; i < size; i++) {
                    SubscriptionItem item = (SubscriptionItem) subscriptions.get(i);
                    List<Profile> profiles = item.profiles;
                    if (profiles != null && profiles.isEmpty()) {
                        continue;
                    }
                    for (Profile profile : profiles) {
                        if (ColorMath.objectsEqual(profile.id, selectedId)) {
                            match = item;
                            break search;
                        }
                    }
                }
                if (match == null) {
                    // No subscription holds the selected profile, so there is nothing to refresh.
                    // This is the last step, so render simply ends.
                    return;
                }
                // The refresh itself runs off the main thread as a "vpn-auto-refresh" task for the
                // matching subscription.
                BackgroundExecutor.execute("vpn-auto-refresh", new ActionTask3(pinger, 5, match), 23);
            }
        }
    }

    /**
     * Shadow colours exist only from API 28 (P); older systems keep the default shadow and this
     * does nothing.
     */
    public final void applyShadowColors(View view, int ambientRes, int spotRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Context ctx = this.activity;
        view.setOutlineAmbientShadowColor(ctx.getColor(ambientRes));
        view.setOutlineSpotShadowColor(ctx.getColor(spotRes));
    }

    /**
     * Fills the hero tile: flag, mode icon, name and latency. It reads the live state and the live
     * hero, so a pinned state in render does not reach this tile.
     */
    public final void renderHero(View root) {
        MainActivity activity = this.activity;
        PingController pingController = activity.pingScheduler;
        VpnModeController networkWatcher = activity.networkWatcher;

        // Layouts without the hero tile skip the whole block.
        TextView name = (TextView) root.findViewById(R.id.hero_name);
        if (name != null) {
            TextView name2 = name;
            FlagView flag = (FlagView) root.findViewById(R.id.hero_flag);
            ImageView mode = (ImageView) root.findViewById(R.id.hero_globe);
            TextView meta = (TextView) root.findViewById(R.id.hero_meta);
            TextView latency = (TextView) root.findViewById(R.id.hero_latency);
            String currentMode = networkWatcher.currentMode();
            boolean manual = currentMode.equals("manual");

            boolean live = activity.getStateStore().currentState().active;
            Hero hero = AccountManager.getLive(activity).hero;
            // A server is shown only in manual mode or while the tunnel is up; automatic modes on
            // an idle tunnel show the mode itself.
            Candidate chosen = (!manual && !live) ? null : hero.server;

            View tile = root.findViewById(R.id.hero_tile);
            if (tile != null) {
                tile.setVisibility(View.VISIBLE);
            }
            UiUtils.setMaskIcon(meta, false);
            if (chosen != null) {
                // Flag and globe binding is done by the activity's homeRenderer field, a
                // HomeServerList, not by this class.
                HomeServerList card = activity.homeRenderer;
                card.bindFlag(flag, mode, chosen);
                UiUtils.setTextIfChanged(name2, activity.getString(VpnModeController.getModeNameRes(currentMode)));
                // A latency text animation with a target still running wins: the method returns so
                // a render does not interrupt it.
                TextAnimation running = AnimatedTextUpdater.currentAnimation(latency, false);
                if ((running != null ? running.target : null) != null) {
                    return;
                }

                long latencyMs = chosen.latencyMs;
                // A latency of 0 or less means no measurement yet, and the label hides.
                if (latencyMs > 0L) {
                    pingController.showLatency(latency, latencyMs);
                } else {
                    latency.setVisibility(View.GONE);
                }
                // While a ping is still measuring, an animated label in the user's chosen ping
                // display mode takes over the latency view.
                if (Registry.isMeasuring(chosen.pingState)) {
                    String displayMode = activity.getSettings().getStringSetting("app.pingDisplay");
                    AnimatedTextUpdater.start(latency, new LatencyLabel(displayMode, pingController));
                }
                return;
            }
            // No chosen server: the flag and its badge hide and the mode's own icon, tinted indigo
            // and fully opaque, stands in.
            flag.setVisibility(View.GONE);
            ViewParent badgeParent = flag.getParent();
            View badgeHost = badgeParent instanceof View ? (View) badgeParent : null;
            if (badgeHost != null) {
                View badge = badgeHost.findViewById(R.id.velum_badge);
                if (badge != null) {
                    badge.setVisibility(View.GONE);
                }
            }
            if (mode != null) {
                mode.setImageResource(VpnModeController.getModeIconRes(currentMode));
            }
            if (mode != null) {
                mode.setColorFilter(activity.getColor(R.color.tone_indigo));
            }
            if (mode != null) {
                mode.setAlpha(1.0f);
            }
            if (mode != null) {
                mode.setVisibility(View.VISIBLE);
            }
            // Manual mode with no selected profile reads "no server"; any other case shows the
            // mode name.
            int nameRes = (manual && activity.getSettings().getSelectedProfile() == null) ? R.string.hero_no_server
                    : VpnModeController.getModeNameRes(currentMode);
            UiUtils.setTextIfChanged(name2, activity.getString(nameRes));
            latency.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the string at its first line break into headline word and tail.
     */
    public final Headline buildHeadline(int labelRes, int colorRes) {
        String string = activity.getString(labelRes);
        int newline = StringUtils.indexOf(string, '\n', 0, 6);
        // Example: "Off\nTap to connect" gives the word "Off" and the tail "Tap to connect".
        // Without a newline the tail is empty, which render shows as no second line.
        if (newline < 0) {
            return new Headline(string, "", colorRes);
        }
        return new Headline(string.substring(0, newline), string.substring(newline + 1), colorRes);
    }

    /**
     * Starts the tunnel when it is idle, asking for VPN consent first; stops it otherwise.
     */
    public final void toggleConnection() {
        MainActivity owner = this.activity;
        // Reads the live store rather than cachedState, so a pinned display never decides what the
        // button does.
        TunnelStatus currentState = owner.getStateStore().currentState();
        if (!currentState.active && !currentState.isTransitioning()) {
            // Starting needs a selected profile; without one a toast explains and nothing is
            // started.
            if (owner.getSettings().getSelectedProfile() == null) {
                UiUtils.showToast(owner, owner.getString(R.string.no_servers_yet));
                return;
            }

            // VpnService.prepare returns an intent when the user still has to grant VPN consent,
            // and null when consent is already in place.
            Intent prepareIntent = VpnService.prepare(owner);
            if (prepareIntent != null) {
                // The consent screen's result comes back to the activity under request code 704;
                // the start is left to that result, not sent here.
                owner.startActivityForResult(prepareIntent, 704);
                return;
            }
            // Consent is already granted, so the start action goes straight to the VPN service.
            VeliusVpnService.Companion.send(owner, "com.dordarex.client.action.START");
            return;
        }
        // Any active or transitioning state gets the stop action, so a tap during a connect
        // attempt sends stop too.
        VeliusVpnService.Companion.send(owner, "com.dordarex.client.action.STOP");
    }
}
