/*
 * Renders both home-screen widget kinds from the stored tunnel state and the currently selected
 * profile. updateAll finds the placed ids of each provider and hands them to update for the status
 * widget and to updateCards for the card widget. Each method reads the state afresh, builds one
 * RemoteViews and pushes it to all its ids at once. Both share stateText for the label, serverName
 * for the server line and toggleIntent for the toggle tap, so a tap on either widget sends the
 * same broadcast.
 */
package com.dordarex.client.core;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.VeliusCardWidgetProvider;
import com.dordarex.client.ui.VeliusWidgetProvider;

import unnamed.ConnectionStateStore;
import unnamed.SettingsManager;
import unnamed.TunnelStatus;

/** Builds both home-screen widgets from the saved connection state and the selected server. */
public final class VeliusWidgetUpdater {

    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Without a widget manager there is nothing to draw into, so neither widget kind is
        // touched.
        if (manager == null) {
            return;
        }
        // Ids are looked up per provider class, so status widgets never receive the card layout
        // and the reverse.
        update(context, manager, manager.getAppWidgetIds(new ComponentName(context, VeliusWidgetProvider.class)));
        updateCards(context, manager, manager.getAppWidgetIds(new ComponentName(context, VeliusCardWidgetProvider.class)));
    }

    /** The status widget: icon, state and server; a tap toggles the connection. */
    public static void update(Context context, AppWidgetManager manager, int[] ids) {
        // No ids means no widget of this kind is placed, so the state store and the settings are
        // not read at all.
        if (ids == null || ids.length == 0) {
            return;
        }
        TunnelStatus state = new ConnectionStateStore(context).currentState();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_status);
        // Checks run in order: an active state shows the on icon even if it also counts as
        // transitioning, and any other state shows the off icon.
        views.setImageViewResource(R.id.widget_icon, state.active ? R.drawable.home_power_on
                : state.isTransitioning() ? R.drawable.home_power_wait : R.drawable.home_power_off);
        views.setTextViewText(R.id.widget_state, context.getString(stateText(state)));
        views.setTextViewText(R.id.widget_server, serverName(context, selected(context)));
        views.setOnClickPendingIntent(R.id.widget_root, toggleIntent(context));
        manager.updateAppWidget(ids, views);
    }

    /** The card widget: state, server and latency, a toggle button, and a tap opens the app. */
    public static void updateCards(Context context, AppWidgetManager manager, int[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        TunnelStatus state = new ConnectionStateStore(context).currentState();
        Profile profile = selected(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_card);
        views.setTextViewText(R.id.widget_state, context.getString(stateText(state)));
        views.setTextViewText(R.id.widget_server, serverName(context, profile));
        // Latency is shown only when positive. A 0, which fromJson gives when the key is missing,
        // leaves the field blank. For example, 123 is formatted through latency_ms as 123, and the
        // cast drops any bits above the int range.
        views.setTextViewText(R.id.widget_latency, profile != null && profile.latencyMs > 0
                ? context.getString(R.string.latency_ms, (int) profile.latencyMs) : "");
        // The button offers disconnect whenever the state is active, transitioning or blocked, and
        // connect only for any other state.
        views.setTextViewText(R.id.widget_toggle, context.getString(
                state.active || state.isTransitioning() || state.isBlocked() ? R.string.action_disconnect : R.string.action_connect));
        views.setOnClickPendingIntent(R.id.widget_toggle, toggleIntent(context));
        // Request code 1 keeps this activity intent apart from the toggle broadcast's code 2.
        // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity forward instead of stacking
        // another one.
        views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, 1,
                new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.updateAppWidget(ids, views);
    }

    /**
     * Returns a string resource id. Active with state "proxy" gives state_on_proxy, and active
     * otherwise gives state_on. Inactive and transitioning gives state_busy, and everything else
     * gives state_off.
     */
    public static int stateText(TunnelStatus state) {
        if (state.active) {
            return "proxy".equals(state.state) ? R.string.state_on_proxy : R.string.state_on;
        }
        return state.isTransitioning() ? R.string.state_busy : R.string.state_off;
    }

    private static Profile selected(Context context) {
        try {
            return new SettingsManager(context).getSelectedProfile();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String serverName(Context context, Profile profile) {
        // The remark is shown as stored, even when it is empty.
        return profile == null ? context.getString(R.string.hero_no_server) : profile.remark;
    }

    // The same toggle broadcast as the notification's (request code 2, UPDATE_CURRENT | IMMUTABLE).
    private static PendingIntent toggleIntent(Context context) {
        return PendingIntent.getBroadcast(context, 2, new Intent(context, ActionReceiver.class)
                .setAction("com.dordarex.client.action.TOGGLE").setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
