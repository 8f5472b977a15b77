/*
 * Drives latency checks for the server profiles listed on the main activity's home screen and
 * paints their results. pingProfiles marks unsupported profiles as failed and binds animated
 * labels to the rest. It then timestamps them, reschedules pingRunnable on the activity handler,
 * and hands the ids to the service or, failing that, to a background task. showLatency and
 * showPingFailed paint an outcome on a row's TextView found through findLatencyView, and most view
 * work is skipped unless isHomeVisible reports the home route. updateSubscription asks a gate
 * command whether a silent refresh may run, records when the next one is due, and after a
 * successful sync posts a flush task back to the handler.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public final class PingController {

    public final MainActivity activity;
    public final ProfileListener refreshTask;
    public final HashSet<String> seenIds;
    /**
     * Variant-0 flush task; pingProfiles cancels it and posts it again 101 seconds ahead on each
     * non-empty ping.
     */
    public final SilentFlushTask pingRunnable;
    public final HashSet<String> overlayViews;
    public final HashSet<String> failedViews;
    public final SilentFlushTask retryRunnable;
    /**
     * Wall-clock millis at which the next silent refresh is due, written by updateSubscription;
     * volatile makes each write visible to other threads.
     */
    public volatile long nextPingTime;

    public PingController(MainActivity activity) {
        this.activity = activity;
        this.refreshTask = new ProfileListener(this);
        this.seenIds = new HashSet<>();
        this.pingRunnable = new SilentFlushTask(this, 0);
        this.overlayViews = new HashSet<>();
        this.failedViews = new HashSet<>();
        this.retryRunnable = new SilentFlushTask(this, 1);
    }

    /**
     * Calls the gate command, the fetcher and the sync synchronously, so it returns only after
     * they complete. nextPingTime is updated even when the gate stays closed.
     */
    public final void updateSubscription(SubscriptionItem sub, String reason) {
        MainActivity activity = this.activity;
        JSONObject gate = SubscriptionApi.sendCommand(activity, "sub:silent-gate", new JSONObject());
        // Without an answer from the gate, stay closed and wait a minute
        ExpiringFlag flag = gate == null ? new ExpiringFlag(60000L, false) : new ExpiringFlag(gate.optLong("waitMs"), gate.optBoolean("open"));
        long waitMillis = flag.timeoutMillis;
        nextPingTime = System.currentTimeMillis() + waitMillis;
        if (!flag.enabled) {
            return;
        }
        Logger2.log("Серверы «" + sub.name + "» обновляются сами: " + reason + '.');
        // The fetch result carries the server list as primary and a JSON object as secondary, and
        // both go through syncSubscriptions before a variant-2 flush task is posted to the
        // handler. Any exception is logged rather than propagated.
        try {
            MultiTypeHolder fetched = SubscriptionFetcher.fetchSubscription(this.activity, sub, false);
            SubscriptionUpdater.syncSubscriptions(this.activity, sub, (ArrayList) fetched.primary, null, (JSONObject) fetched.secondary);
            this.activity.handler.post(new SilentFlushTask(this, 2));
        } catch (Exception e) {
            Logger2.log("Серверы «" + sub.name + "»: обновиться не удалось — " + UiUtils.errorMessage(this.activity, e));
        }
    }

    public final boolean isHomeVisible() {
        // True only when a home view exists and the navigation route is exactly "home"; every view
        // lookup in this class depends on it.
        if (this.activity.homeScreen != null && this.activity.bottomNavController.currentRoute.equals("home")) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when home is hidden, when the home view is not a ViewGroup, or when no child
     * carries the profile id as its tag. Otherwise it returns the row's item_latency view.
     */
    public final TextView findLatencyView(String id) {
        if (!this.isHomeVisible()) {
            return null;
        } else {
            MainActivity activity = this.activity;
            View home = activity.homeScreen;
            ViewGroup group = null;
            if (home instanceof ViewGroup) {
                group = (ViewGroup) home;
            }

            if (group == null) {
                return null;
            } else {
                View row = HomeServerList.findChildByTag(group, id);
                if (row != null) {
                    return (TextView) row.findViewById(R.id.item_latency);
                }

                return null;
            }
        }
    }

    /**
     * Collects the profiles of every subscription in settings order and pings them as a run that
     * is not user-initiated. Nothing happens while home is hidden.
     */
    public final void pingAllProfiles() {
        if (!this.isHomeVisible()) {
            return;
        }
        ArrayList subs = this.activity.getSettings().getSubscriptionItems();
        ArrayList profiles = new ArrayList();

        int size = subs.size();
        for (int i = 0; i < size; ++i) {
            SubscriptionItem sub = (SubscriptionItem) subs.get(i);
            ProfileCollector.collect(profiles, sub.profiles);
        }

        this.pingProfiles(profiles, false);
    }

    /**
     * Shows the perimeter runner only when the tunnel is neither active nor transitioning and
     * Registry.isEnabled() holds; otherwise PerimeterRunners.remove clears it from the button.
     */
    public final void animatePowerButton(View root) {
        View powerButton = root.findViewById(R.id.power_button);
        if (powerButton == null) {
            return;
        } else {
            TunnelStatus status = this.activity.getStateStore().currentState();
            if (!status.active && !status.isTransitioning() && Registry.isEnabled()) {
                // The runner is stored as a view tag, so later calls animate the existing one
                // instead of stacking another overlay.
                Object tag = powerButton.getTag(R.id.perimeter_runner);
                PerimeterRunnerDrawable existing = null;
                if (tag instanceof PerimeterRunnerDrawable) {
                    existing = (PerimeterRunnerDrawable) tag;
                }

                if (existing != null) {
                    existing.animateTo(1.0F, 220L, null);
                } else {
                    PerimeterRunnerDrawable runner = new PerimeterRunnerDrawable(powerButton);
                    powerButton.setTag(R.id.perimeter_runner, runner);
                    View host = runner.view;
                    host.getOverlay().add(runner);
                    runner.updatePath();
                    LayoutChangeHandler layoutListener = new LayoutChangeHandler(1, runner);
                    host.addOnLayoutChangeListener(layoutListener);
                    // The listeners and the looping animator are stored on the runner, which is
                    // the only handle to them after this method returns.
                    runner.layoutListener = layoutListener;
                    AttachStateWatcher attachListener = new AttachStateWatcher(2, runner);
                    host.addOnAttachStateChangeListener(attachListener);
                    runner.attachListener = attachListener;
                    if (!runner.animationsDisabled) {
                        // Endless 1.8 s linear loop from 0 to 1, skipped when the runner reports
                        // animations disabled; the 220 ms animateTo below runs either way.
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                        animator.setDuration(1800L);
                        animator.setRepeatCount(-1);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.addUpdateListener(new DrawableAnimationUpdater(runner, 0));
                        animator.start();
                        runner.showAnimator = animator;
                    }

                    runner.animateTo(1.0F, 220L, null);
                }
            } else {
                PerimeterRunners.remove(powerButton);
            }
        }
    }

    /**
     * userInitiated only decides whether the unsupported-format toast appears; it is also passed
     * on to the service.
     */
    public final void pingProfiles(List profiles, boolean userInitiated) {
        MainActivity activity = this.activity;
        Handler handler = activity.handler;
        String display = activity.getSettings().getStringSetting("app.pingDisplay");
        LatencyLabel label = new LatencyLabel(display, this);
        ArrayList pingable = new ArrayList();
        String unsupportedMessage = null;

        for (Profile profile : (List<Profile>) profiles) {
            TextView latencyView = this.findLatencyView(profile.id);
            // Unsupported profiles are shown as failed at once and never pinged. Only the first
            // one's message is kept, so at most one toast appears.
            if (ProfileFormats.isUnsupportedFormat(profile)) {
                if (latencyView != null) {
                    AnimatedTextUpdater.clear(latencyView);
                    this.showPingFailed(latencyView);
                }

                if (unsupportedMessage == null) {
                    unsupportedMessage = ProfileFormats.getUnsupportedMessage(profile);
                }
            } else {
                pingable.add(profile);
                if (latencyView != null) {
                    AnimatedTextUpdater.bind(latencyView, label);
                }
            }
        }

        if (unsupportedMessage != null && userInitiated) {
            UiUtils.showToast(activity, unsupportedMessage);
        }

        // With nothing pingable, no timestamps are written and pingRunnable is not rescheduled.
        if (pingable.isEmpty()) {
            return;
        } else {
            ArrayList ids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pingable, 10));
            int size = pingable.size();
            for (int i = 0; i < size; ++i) {
                ids.add(((Profile) pingable.get(i)).id);
            }

            // These stamps use the uptime clock, unlike the wall clock behind nextPingTime, so the
            // two must not be compared.
            long now = SystemClock.uptimeMillis();
            int idCount = ids.size();
            for (int i = 0; i < idCount; ++i) {
                Registry.lastPingTimes.put((String) ids.get(i), now);
            }

            // The hero label is bound only when Registry allows pinging for the currently selected
            // profile.
            if (this.isHomeVisible() && Registry.isPingEnabled(activity.getSettings().getSelectedProfileId())) {
                View home = activity.homeScreen;
                if (home != null) {
                    TextView heroLatency = (TextView) home.findViewById(R.id.hero_latency);
                    if (heroLatency != null) {
                        String heroDisplay = activity.getSettings().getStringSetting("app.pingDisplay");
                        AnimatedTextUpdater.bind(heroLatency, new LatencyLabel(heroDisplay, this));
                    }
                }
            }

            View home = activity.homeScreen;
            if (home != null) {
                // Home is cleared when it is not visible, so the power button is animated only on
                // the visible home screen.
                if (!this.isHomeVisible()) {
                    home = null;
                }

                if (home != null) {
                    this.animatePowerButton(home);
                }
            }

            // Removing the callback first means repeat calls push the delay back rather than
            // queuing another run.
            handler.removeCallbacks(this.pingRunnable);
            handler.postDelayed(this.pingRunnable, 101000L);

            String[] idArray = (String[]) ids.toArray(new String[0]);
            // Ping on a background thread when the service does not take the request
            if (!VeliusVpnService.Companion.tryStartPing(activity, idArray, userInitiated)) {
                // The fallback task receives the application context and the full Profile objects,
                // not just the ids.
                Context appContext = activity.getApplicationContext();
                BackgroundExecutor.execute("example-ping", new ContextTask(appContext, 6, pingable), 23);
            }
        }
    }

    /**
     * The colour from UiUtils.latencyColor tints both the text and the compound drawable. The
     * label follows the app.pingDisplay setting, which is re-read on every call.
     */
    public final void showLatency(TextView view, long latencyMs) {
        MainActivity activity = this.activity;
        int color = UiUtils.latencyColor(activity, latencyMs);
        view.setVisibility(View.VISIBLE);
        view.setTextColor(color);
        view.setCompoundDrawableTintList(ColorStateList.valueOf(color));
        String display = activity.getSettings().getStringSetting("app.pingDisplay");
        LatencyLabel pingLabel = new LatencyLabel(display, this);
        view.setText(pingLabel.formatLatency(latencyMs));
    }

    public final void showPingFailed(TextView view) {
        MainActivity activity = this.activity;
        int color = activity.getColor(R.color.danger);
        view.setVisibility(View.VISIBLE);
        // In "dot" display mode, a filled circle in the danger colour replaces the failure string.
        if (activity.getSettings().getStringSetting("app.pingDisplay").equals("dot")) {
            view.setText("\u25CF");
        } else {
            view.setText(R.string.ping_failed);
        }

        view.setTextColor(color);
        view.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    /**
     * Maps latency to 1–4 bars: under 100 ms gives 4, under 200 gives 3, under 400 gives 2 and
     * anything else 1, so 150 ms gives 3. The count goes to BarSegment, and the pieces are joined
     * with no separator.
     */
    public static String latencyBar(long latencyMs) {
        int bars = latencyMs < 100L ? 4 : (latencyMs < 200L ? 3 : (latencyMs < 400L ? 2 : 1));
        return CollectionUtils.joinToString(new ly(1, 4, 1), "", new BarSegment(bars), 30);
    }
}
