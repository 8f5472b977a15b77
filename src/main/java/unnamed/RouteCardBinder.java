/*
 * Fills the home-screen route card from live state held by the activity: the selected server
 * candidate, the VPN mode, the active network transport, the user's place info and the grace
 * setting. bindRoute picks one of four layouts, in this order: no candidate (card hidden), grace,
 * "nointernet", "reconnect"/"offline", and the normal connected or idle view. startPulse and
 * stopPulse share pulsing and pulseAnimator, so at most one looping animator is tracked at a time.
 * Every exit path of bindRoute either stops the pulse or, when connected and active, starts it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.ui.FlagView;
import com.dordarex.client.ui.MainActivity;

import java.util.Locale;

/**
 * Блок маршрута на главном экране: «ты» → сервер → интернет,
 * плюс анимация индикатора «в пути».
 */
public final class RouteCardBinder {

    public boolean attached;
    /** Идёт ли анимация «в пути». */
    public boolean pulsing;
    /** Текущий аниматор индикатора (ValueAnimator) или null. */
    public Object pulseAnimator;

    /** Активность-хозяин (MainActivity). */
    public Object ctx;

    /** Whether the home server list is expanded outside manual mode (the all_locations row). */
    public boolean locationsExpanded;

    /**
     * Sets every visibility explicitly on each call, because the card is rebound in place and may
     * still show views that an earlier layout turned on. Reads bundle.extra as the chosen
     * candidate, bundle.data as the selection-kind string and bundle.size as the server count.
     */
    public void bindRoute(View root, String displayMode) {
        int routeTarget = R.id.home_route;
        View route = root.findViewById(routeTarget);
        if (route == null) {
            return;
        }
        int runTarget = R.id.route_run;
        View rt = route.findViewById(runTarget);
        String mode = ((MainActivity) this.ctx).networkWatcher.currentMode();
        ExecResult bundle = AccountManager.getLive((MainActivity) this.ctx).process;
        Candidate first = (Candidate) bundle.extra;
        if (first == null) {
            /* Нет кандидата — блок маршрута скрыт целиком. */
            route.setVisibility(View.GONE);
            // Cancels the animator as well as hiding the card, so no loop keeps running on a view
            // that is gone.
            stopPulse(rt);
            return;
        }
        route.setVisibility(View.VISIBLE);
        TunnelStatus st = ((MainActivity) this.ctx).statusRenderer.currentState();
        FlagView flagView = (FlagView) route.findViewById(R.id.route_flag);
        HomeServerList homeServerList = ((MainActivity) this.ctx).homeRenderer;
        // getClass serves as a null check: a layout without route_flag fails here with a
        // NullPointerException.
        flagView.getClass();
        homeServerList.bindFlag(flagView, null, first);
        TextView toLabel = (TextView) route.findViewById(R.id.route_to);
        String toText = first.name;
        UiUtils.setTextIfChanged(toLabel, toText);
        /* Под именем сервера — название режима. */
        TextView toLabel2 = (TextView) route.findViewById(R.id.route_to_meta);
        MainActivity activity = (MainActivity) this.ctx;
        activity.networkWatcher.getClass();
        int displayModeName = VpnModeController.getModeNameRes(mode);
        String toText2 = activity.getString(displayModeName);
        UiUtils.setTextIfChanged(toLabel2, toText2);
        /* Транспорт активной сети: true — Wi-Fi/Ethernet, false — мобильная, null — неизвестно. */
        VpnModeController modeController = ((MainActivity) this.ctx).networkWatcher;
        modeController.getClass();
        // Stays null when the service, network or capabilities are missing, when the transport is
        // neither kind, or when the lookup throws. The label then falls back to the generic
        // network string.
        Boolean onWifi = null;
        try {
            ConnectivityManager connectivity = ((MainActivity) modeController.host).getSystemService(ConnectivityManager.class);
            Network network = connectivity != null ? connectivity.getActiveNetwork() : null;
            NetworkCapabilities caps = network != null ? connectivity.getNetworkCapabilities(network) : null;
            if (caps != null) {
                // Wi-Fi and Ethernet are tested before cellular, so a network reporting both
                // counts as Wi-Fi.
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    onWifi = Boolean.TRUE;
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    onWifi = Boolean.FALSE;
                }
            }
        } catch (Exception e) {
            onWifi = null;
        }

        ImageView youIcon = (ImageView) route.findViewById(R.id.route_you_icon);
        if (youIcon != null) {
            // Only a known mobile network shows the phone icon. Unknown (null) shows the Wi-Fi
            // icon.
            boolean isOnMobile = ColorMath.objectsEqual(onWifi, false);
            youIcon.setImageResource(isOnMobile ? R.drawable.ic_phone : R.drawable.ic_wifi);
        }
        int netLabelRes;
        if (onWifi == null) {
            netLabelRes = R.string.home_route_net;
        } else if (onWifi.equals(Boolean.TRUE)) {
            netLabelRes = R.string.home_route_wifi;
        } else {
            if (!onWifi.equals(Boolean.FALSE)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            netLabelRes = R.string.home_route_mobile;
        }
        String netLabel = ((MainActivity) this.ctx).getString(netLabelRes);
        netLabel.getClass();

        ((MainActivity) this.ctx).runWhenResumed(new DispatchRunnable(this, 19, onWifi));

        PlaceInfo placeInfo = LanguageTracker.currentPlace;
        String youLabel = ((MainActivity) this.ctx).getString(R.string.home_route_you);
        youLabel.getClass();
        String locCity = placeInfo == null ? null : placeInfo.countryName;
        // Treats an empty country name like a missing one, so the "you" string is shown instead.
        if (locCity == null || locCity.length() <= 0) {
            locCity = null;
        }
        boolean hasGeo = locCity != null;
        TextView fromLabel = (TextView) route.findViewById(R.id.route_from);
        String fromText = locCity;
        if (locCity == null) {
            fromText = youLabel;
        }
        UiUtils.setTextIfChanged(fromLabel, fromText);
        TextView fromMeta = (TextView) route.findViewById(R.id.route_from_meta);
        String metaText;
        // Picks the meta text in priority order: operator present gives "you · operator", else a
        // known country gives "you · network label", else just the network label.
        // placeInfo.operator must not be null here.
        if (placeInfo != null && placeInfo.operator.length() > 0) {
            metaText = youLabel + " · " + placeInfo.operator;
        } else if (hasGeo) {
            metaText = youLabel + " · " + netLabel;
        } else {
            metaText = netLabel;
        }
        UiUtils.setTextIfChanged(fromMeta, metaText);

        /* Публичный IP — отдельной строкой; нет IP — строки нет. */
        TextView fromIp = (TextView) route.findViewById(R.id.route_from_ip);
        if (fromIp != null) {
            String ipText = placeInfo == null ? null : placeInfo.ip;
            if (ipText == null) {
                ipText = "";
            }
            // Still writes the empty string after hiding the row, so a stale IP from an earlier
            // bind is cleared.
            fromIp.setVisibility(ipText.length() == 0 ? View.GONE : View.VISIBLE);
            UiUtils.setTextIfChanged(fromIp, ipText);
        }

        /* До первого замера задержки (0) строка пустая. */
        String latMs = first.latencyMs > 0L ? ((MainActivity) this.ctx).getString(R.string.latency_ms, Long.valueOf(first.latencyMs)) : "";
        latMs.getClass();
        TextView via = (TextView) route.findViewById(R.id.route_via);
        via.setVisibility(View.VISIBLE);
        // The accent colour marks an active tunnel, and the muted colour marks an idle one.
        via.setTextColor(((MainActivity) this.ctx).getColor(st.active ? R.color.accent_lift : R.color.home_ink_3));
        UiUtils.setTextIfChanged(via, latMs);
        View maskTag = route.findViewById(R.id.route_mask);
        maskTag.setVisibility(View.VISIBLE);

        /* Пояснение, почему выбран этот сервер. */
        boolean isManual = ((String) bundle.data).equals("manual");
        boolean isOmni = ((String) bundle.data).equals("omni");
        boolean isFastest = ((String) bundle.data).equals("fastest");
        int serverCount = bundle.size;
        TextView why = (TextView) route.findViewById(R.id.route_why);
        why.setVisibility(!isManual && !isOmni && !isFastest ? View.GONE : View.VISIBLE);
        if (isManual) {
            UiUtils.setTextIfChanged(why, ((MainActivity) this.ctx).getString(R.string.home_route_why_manual));
        } else if (isOmni) {
            UiUtils.setTextIfChanged(why, ((MainActivity) this.ctx).getString(R.string.home_route_why_omni));
        } else if (isFastest) {
            // Builds the server-count phrase from the count and its plural form, then embeds it
            // together with the server name in the on or off sentence.
            String fastestLabel = ((MainActivity) this.ctx)
                    .getString(R.string.home_route_fastest, Integer.valueOf(serverCount),
                    ((MainActivity) this.ctx).getResources().getQuantityString(R.plurals.word_servers_of, serverCount));
            String serverName = first.name;
            String whyText = ((MainActivity) this.ctx)
                    .getString(st.active ? R.string.home_route_why_on : R.string.home_route_why_off, fastestLabel, serverName);
            // Compares plain text, so the spans are rebuilt only when the sentence actually
            // changes.
            if (!TextUtils.equals(why.getText().toString(), whyText)) {
                /* Выделяем фразу о числе серверов жирным и основным цветом. */
                SpannableString spannable = new SpannableString(whyText);
                // A negative start means the phrase was not found, and the sentence is shown
                // unstyled. Otherwise the bold and ink-colour spans cover start through start plus
                // the phrase length.
                int start = StringUtils.indexOf(whyText, fastestLabel, 0, false, 6);
                if (start >= 0) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, fastestLabel.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(((MainActivity) this.ctx).getColor(R.color.ink)), start,
                            fastestLabel.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                why.setText(spannable);
            }
        }

        SettingsManager settings = ((MainActivity) this.ctx).getSettings();
        // The grace state takes priority over displayMode: its branch finishes the card and
        // returns before the displayMode checks.
        boolean onSubOver = settings.isInGrace();

        View grace = route.findViewById(R.id.route_grace_chips);
        if (grace != null) {
            grace.setVisibility(onSubOver ? View.VISIBLE : View.GONE);
        }

        View dashRect = route.findViewById(R.id.route_inet_line);
        Object backgroundRes = onSubOver ? R.drawable.home_route_line_warn : R.drawable.home_route_line_danger;
        dashRect.setBackgroundResource(((Number) backgroundRes).intValue());
        View id = route.findViewById(R.id.route_inet_mark);
        Object redrawableRes = onSubOver ? R.drawable.home_route_lock : R.drawable.home_route_x;
        id.setBackgroundResource(((Number) redrawableRes).intValue());
        ImageView sign = (ImageView) route.findViewById(R.id.route_inet_icon);
        Object iconRes = onSubOver ? R.drawable.ic_lock : R.drawable.ic_x_small;
        sign.setImageResource(((Number) iconRes).intValue());
        Object colorRes = onSubOver ? R.color.warn : R.color.danger;
        sign.setImageTintList(ColorStateList.valueOf(((MainActivity) this.ctx).getColor(((Number) colorRes).intValue())));
        TextView warnText = (TextView) route.findViewById(R.id.route_b_inet);
        warnText.setText(onSubOver ? R.string.grace_route_list : R.string.home_route_internet);
        Object colorRes2 = onSubOver ? R.color.warn : R.color.danger;
        warnText.setTextColor(((MainActivity) this.ctx).getColor(((Number) colorRes2).intValue()));
        if (onSubOver) {
            /* Чипы заполняются один раз: первые два зелёные, последний серый. */
            Context ctxColor = (MainActivity) this.ctx;
            ViewGroup children = grace instanceof ViewGroup ? (ViewGroup) grace : null;
            // Adds the three chips only while the container is empty, so repeated binds do not
            // duplicate them. The index check i < 2 makes chips 0 and 1 green.
            if (children != null && children.getChildCount() <= 0) {
                int[] stringRes2 = {R.string.grace_chip_telegram, R.string.grace_chip_cabinet, R.string.grace_chip_rest};
                int chipIdx = 0;
                for (int res : stringRes2) {
                    int i = chipIdx;
                    chipIdx++;
                    int res3 = res;
                    TextView chip = new TextView(ctxColor);
                    chip.setTextAppearance(R.style.Home_Text_Meta);
                    chip.setMaxLines(2);
                    chip.setText(res3);
                    chip.setTextColor(ctxColor.getColor(i < 2 ? R.color.ok : R.color.home_ink_3));
                    chip.setBackgroundResource(R.drawable.home_chip_plain);
                    chip.setGravity(Gravity.CENTER_VERTICAL);
                    Context ctxPx = ctxColor;
                    chip.setMinHeight(UiUtils.dpToPx(ctxPx, 28));
                    chip.setPadding(UiUtils.dpToPx(ctxPx, 10), UiUtils.dpToPx(ctxPx, 4), UiUtils.dpToPx(ctxPx, 10), UiUtils.dpToPx(ctxPx, 4));
                    // -2 is WRAP_CONTENT for both width and height.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
                    children.addView(chip, layoutParams);
                }
            }
            route.findViewById(R.id.route_inet_link).setVisibility(View.VISIBLE);
            route.findViewById(R.id.route_inet_tile).setVisibility(View.VISIBLE);
            route.findViewById(R.id.route_labels_b).setVisibility(View.VISIBLE);
            route.findViewById(R.id.route_alert).setVisibility(View.GONE);
            route.findViewById(R.id.route_labels).setVisibility(View.GONE);
            why.setVisibility(View.GONE);
            via.setVisibility(View.GONE);
            maskTag.setVisibility(View.GONE);
            // In grace, the link line still reflects whether the tunnel is active. The pulse is
            // stopped regardless.
            route.findViewById(R.id.route_link).setBackgroundResource(st.active ? R.drawable.home_route_line_solid : R.drawable.home_route_line_off);
            stopPulse(rt);
            TextView dock = (TextView) route.findViewById(R.id.route_b_server);
            UiUtils.setTextIfChanged(dock, withLatency(first.name, first.latencyMs));
            return;
        }

        /* Плитка интернета, подписи B и алерт видны только без интернета. */
        boolean nointernet = displayMode.equals("nointernet");
        // 0 and 8 are View.VISIBLE and View.GONE.
        int vis = nointernet ? 0 : 8;
        View inetLink = route.findViewById(R.id.route_inet_link);
        inetLink.setVisibility(vis);
        route.findViewById(R.id.route_inet_tile).setVisibility(vis);
        route.findViewById(R.id.route_labels_b).setVisibility(vis);
        route.findViewById(R.id.route_alert).setVisibility(vis);
        route.findViewById(R.id.route_labels).setVisibility(nointernet ? View.GONE : View.VISIBLE);
        View link = route.findViewById(R.id.route_link);

        if (nointernet) {
            why.setVisibility(View.GONE);
            via.setVisibility(View.GONE);
            maskTag.setVisibility(View.GONE);
            link.setBackgroundResource(R.drawable.home_route_line_solid);
            stopPulse(rt);
            TextView nv = (TextView) route.findViewById(R.id.route_b_server);
            UiUtils.setTextIfChanged(nv, withLatency(first.name, first.latencyMs));
            View al = route.findViewById(R.id.route_alert_smart);
            // The smart-mode alert appears only when the mode is not "smart" and the account
            // catalog is official.
            al.setVisibility(!mode.equals("smart")
                    && AccountManager.getCatalog((MainActivity) ((MainActivity) this.ctx).networkWatcher.host).official ? 0 : 8);
            return;
        }
        // Reconnecting or offline shows a warn-coloured line and upper-cases the status label into
        // the latency row, with no pulse.
        if (displayMode.equals("reconnect") || displayMode.equals("offline")) {
            link.setBackgroundResource(R.drawable.home_route_line_warn);
            via.setVisibility(View.VISIBLE);
            via.setTextColor(((MainActivity) this.ctx).getColor(R.color.warn));
            String labelName = ((MainActivity) this.ctx).getString(displayMode.equals("offline") ? R.string.home_dock_offline : R.string.home_route_new_channel);
            labelName.getClass();
            Locale locale = Locale.getDefault();
            locale.getClass();
            // Upper-cases with the default locale, matching the device language of the label.
            String upper = labelName.toUpperCase(locale);
            upper.getClass();
            UiUtils.setTextIfChanged(via, upper);
            stopPulse(rt);
            return;
        }
        // In the normal layout, the pulse runs only while the tunnel is active, alongside the "on"
        // line.
        link.setBackgroundResource(st.active ? R.drawable.home_route_line_on : R.drawable.home_route_line_off);
        if (st.active) {
            startPulse(rt);
        } else {
            stopPulse(rt);
        }
    }

    /** Показывает индикатор «в пути» и запускает его анимацию, если она ещё не идёт и открыт главный экран. */
    public void startPulse(View rt) {
        // The navigation controller is read before the null check, so ctx must be set even when rt
        // is null.
        BottomNavController rail = ((MainActivity) ctx).bottomNavController;
        if (rt != null) {
            // pulsing and visibility are set even when the animator is not started below, so the
            // indicator can show without motion.
            this.pulsing = true;
            rt.setVisibility(View.VISIBLE);
            ValueAnimator existing = (ValueAnimator) this.pulseAnimator;
            boolean running = existing != null && existing.isRunning();
            if (!running) {
                // Starts a new loop only outside navigation transitions, on the "home" route and
                // with system animations enabled, which avoids a stacked second animator.
                if (!rail.isTransitioning() && rail.currentRoute.equals("home") && ValueAnimator.areAnimatorsEnabled()) {
                    ValueAnimator v = ValueAnimator.ofFloat(0.0f, 1.0f);
                    v.setDuration(1800L);
                    // -1 is ValueAnimator.INFINITE: the 1800 ms sweep repeats until cancelled.
                    v.setRepeatCount(-1);
                    v.setInterpolator(new AccelerateDecelerateInterpolator());
                    // Kind 3 of ViewAnimationListener slides rt across its parent's free width.
                    v.addUpdateListener(new ViewAnimationListener(rt, 3));
                    v.start();
                    this.pulseAnimator = v;
                }
            }
        }
    }

    /**
     * Can be called repeatedly. It cancels any loop, clears the reference and uses INVISIBLE
     * rather than GONE, so the indicator keeps its layout space.
     */
    public void stopPulse(View rt) {
        this.pulsing = false;
        ValueAnimator animator = (ValueAnimator) this.pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.pulseAnimator = null;
        if (rt != null) {
            rt.setVisibility(View.INVISIBLE);
        }
    }

    /** Имя сервера с задержкой через « · », если задержка уже известна. */
    public String withLatency(String name, long latency) {
        // For example, a name "srv" with latency 35 gives "srv · " followed by latency_ms
        // formatted with 35. A latency of 0 returns just "srv".
        if (latency > 0L) {
            return name + " · " + ((MainActivity) ctx).getString(R.string.latency_ms, Long.valueOf(latency));
        }
        return name;
    }
}
