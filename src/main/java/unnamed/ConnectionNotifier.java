/*
 * Builds the connection notifications: an ongoing status notification whose title, text, icon,
 * chronometer, live style and toggle action follow a TunnelStatus and the global
 * ConnectionStateStore flags, and a separate error notification. Both builders call createChannels
 * first so their channel ids exist before anything is posted, and both use createContentIntent for
 * the tap action that opens MainActivity. buildNotification only returns the Notification and does
 * not post it, whereas showErrorNotification posts its own.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dordarex.client.R;
import com.dordarex.client.core.ActionReceiver;
import com.dordarex.client.ui.MainActivity;

import java.time.Instant;

public final class ConnectionNotifier {
    public final Context context;

    public ConnectionNotifier(Context context) {
        // Keeps the application context, so a notifier created from an activity does not hold on
        // to that activity.
        this.context = context.getApplicationContext();
    }

    public final PendingIntent createContentIntent() {
        // SINGLE_TOP and CLEAR_TOP reuse a running MainActivity. Request code 1 keeps it apart
        // from the code-2 toggle broadcast.
        PendingIntent activity = PendingIntent.getActivity(this.context, 1, new Intent(this.context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return activity;
    }

    public final Notification buildNotification(TunnelStatus status, String subText) {
        ChatTurn texts;
        createChannels();
        // && binds tighter than ||, so this reads (active and connectedAt > 0) or state equals
        // "reconnecting"; an active tunnel with connectedAt 0 and state "connected" is not
        // recovering.
        boolean recovering = status.active && ConnectionStateStore.connectedAt > 0 || ColorMath.objectsEqual(status.state, "reconnecting");
        boolean starting = ColorMath.objectsEqual(status.state, "starting");
        // Branch order sets priority: a user request wins over everything, then recovering,
        // active, transitioning, and last the disconnected texts, which show the formatted error
        // or the idle string when error is empty.
        if (ConnectionStateStore.userRequested) {
            texts = new ChatTurn(this.context.getString(R.string.notif_offline), this.context.getString(R.string.notif_offline_text));
        } else if (recovering) {
            texts = new ChatTurn(this.context.getString(R.string.notif_recovering), status.profileRemark.length() == 0 ? this.context.getString(R.string.notif_recovering_text) : status.profileRemark);
        } else if (status.active) {
            // A non-empty profileRemark replaces the status text as the body here and in the
            // connecting branch.
            texts = new ChatTurn(this.context.getString(R.string.notif_connected), status.profileRemark.length() == 0 ? status.status : status.profileRemark);
        } else if (status.isTransitioning()) {
            texts = new ChatTurn(this.context.getString(R.string.notif_connecting), status.profileRemark.length() == 0 ? status.status : status.profileRemark);
        } else {
            texts = new ChatTurn(this.context.getString(R.string.notif_disconnected), status.error.length() == 0 ? this.context.getString(R.string.notif_idle) : ErrorTexts.formatError(status.error));
        }
        String title = (String) texts.first;
        String text = (String) texts.second;
        // The icon depends only on active, and the notification stays ongoing while active or
        // transitioning; setOnlyAlertOnce keeps later updates posted under the same id from
        // alerting again.
        Notification.Builder builder = new Notification.Builder(this.context, "velius_connection").setSmallIcon(status.active ? R.drawable.ic_stat_on : R.drawable.ic_stat_off).setContentTitle(title).setContentText(text).setContentIntent(createContentIntent()).setOngoing(status.active || status.isTransitioning()).setOnlyAlertOnce(true).setCategory("service");
        // The chronometer counts from startedAt, so it is shown only for an active tunnel with a
        // positive start time; otherwise the timestamp is hidden.
        if (status.active && status.startedAt > 0) {
            builder.setWhen(status.startedAt).setUsesChronometer(true).setShowWhen(true);
        } else {
            builder.setShowWhen(false);
        }
        // The sub text is dropped whenever the tunnel is not active, even if one is passed.
        if (subText != null && status.active) {
            builder.setSubText(subText);
        }
        // Starting or recovering gets the chip label style and takes precedence over the
        // live-status metrics below; both paths apply only where LiveMetrics.supportsLive is true.
        if (starting || recovering) {
            String chipLabel = this.context.getString(recovering ? R.string.notif_chip_recovering : R.string.notif_chip_connecting);
            if (LiveMetrics.supportsLive(this.context)) {
                Notification.Style newStyle = LiveStyles.newStyle(LiveStyles.newSegments());
                if (recovering && Build.VERSION.SDK_INT >= 37) {
                    LiveStyles.addPoint(newStyle, LiveStyles.newPoint().setSemanticStyle(3));
                }
                LiveStyles.setLabel(LiveMetrics.asLive(builder.setStyle(newStyle)), chipLabel);
            }
        } else if (status.active && new SettingsManager(this.context).hasSetting("app.liveStatus")) {
            if (LiveMetrics.supportsLive(this.context)) {
                if (Build.VERSION.SDK_INT >= 37 && status.startedAt > 0) {
                    // Adds an elapsed-time metric from startedAt; the server metric is added only
                    // when the catalog has a non-empty label for the profile remark.
                    Notification.Style addMetric = LiveMetrics.addMetric(LiveMetrics.newMetricStyle(), LiveMetrics.stopwatch(Instant.ofEpochMilli(status.startedAt), 2), this.context.getString(R.string.notif_metric_time));
                    String serverName = (String) AccountManager.getCatalog(this.context).labels.get(status.profileRemark);
                    if (serverName == null) {
                        serverName = "";
                    }
                    if (serverName.length() > 0) {
                        LiveMetrics.addMetric(addMetric, LiveMetrics.fixedText(serverName), this.context.getString(R.string.notif_metric_server));
                    }
                    builder.setStyle(addMetric);
                }
                // Runs whenever live is supported, even when the SDK or start-time check above
                // skipped the metric style.
                LiveMetrics.enableLive(builder);
            }
        }
        // The label reads disconnect while active, transitioning or blocked; the broadcast to
        // ActionReceiver uses request code 2 and the TOGGLE action, limited to this package.
        builder.addAction(new Notification.Action.Builder(null, this.context.getString(status.active || status.isTransitioning() || status.isBlocked() ? R.string.action_disconnect : R.string.action_connect), PendingIntent.getBroadcast(this.context, 2, new Intent(this.context, ActionReceiver.class).setAction("com.dordarex.client.action.TOGGLE").setPackage(this.context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
        Notification build = builder.build();
        return build;
    }

    /**
     * Registers the connection, error and update channels, and returns without doing anything if
     * the NotificationManager service is unavailable.
     */
    public final void createChannels() {
        Context context = this.context;
        NotificationManager systemService = context.getSystemService(NotificationManager.class);
        if (systemService == null) {
            return;
        }
        // Only the error channel has IMPORTANCE_DEFAULT, so only it may make sound.
        NotificationChannel channel = new NotificationChannel("velius_connection", context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(context.getString(R.string.notification_channel_desc));
        channel.setShowBadge(false);
        systemService.createNotificationChannel(channel);
        NotificationChannel errorChannel = new NotificationChannel("velius_errors", context.getString(R.string.notification_channel_errors), NotificationManager.IMPORTANCE_DEFAULT);
        errorChannel.setDescription(context.getString(R.string.notification_channel_errors_desc));
        systemService.createNotificationChannel(errorChannel);
        NotificationChannel updateChannel = new NotificationChannel("velius_updates", context.getString(R.string.notification_channel_updates), NotificationManager.IMPORTANCE_LOW);
        updateChannel.setDescription(context.getString(R.string.notification_channel_updates_desc));
        updateChannel.setShowBadge(false);
        systemService.createNotificationChannel(updateChannel);
    }

    public final void showErrorNotification(TunnelStatus status) {
        // Posts only when the error is non-blank and the "app.notifications" setting is present;
        // blank errors are ignored.
        if (!StringUtils.isBlank(status.error) && new SettingsManager(this.context).hasSetting("app.notifications")) {
            createChannels();
            NotificationManager notificationManager = this.context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                String message = ErrorTexts.formatError(status.error);
                Notification build = new Notification.Builder(this.context, "velius_errors").setSmallIcon(R.drawable.ic_stat_off).setContentTitle(this.context.getString(R.string.notif_failed)).setContentText(message).setStyle(new Notification.BigTextStyle().bigText(message)).setContentIntent(createContentIntent()).setAutoCancel(true).setCategory("err").build();
                // The fixed id 4209 means each new error replaces the previous one instead of
                // stacking, and setAutoCancel removes it on tap.
                notificationManager.notify(4209, build);
            }
        }
    }
}
