/*
 * Reports whether the app may post notifications. When it may not, it either requests the runtime
 * permission or sends the user to the app's notification settings.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.dordarex.client.R;

public abstract class NotificationPermissions {
    public static final boolean ensureNotificationPermission(Activity activity, boolean showMessage) {
        activity.getClass();
        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
        // Returns true only here, when the NotificationManager reports notifications enabled.
        // Every other path returns false.
        if (notificationManager != null && notificationManager.areNotificationsEnabled()) {
            return true;
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("velius_notification_access", Context.MODE_PRIVATE);
        // The asked flag records that a request was already made. After that, the system prompt is
        // requested again only while shouldShowRequestPermissionRationale() is true.
        boolean z = sharedPreferences.getBoolean("asked", false);
        // On Android 13 and later, with POST_NOTIFICATIONS not granted, this marks asked and
        // requests the permission with code 7311. The answer arrives later through the activity's
        // permission-result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED && (!z || activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS"))) {
            sharedPreferences.edit().putBoolean("asked", true).apply();
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 7311);
            return false;
        }
        // Reached when notifications are off but no prompt is made, including when the permission
        // is granted but notifications are disabled. With showMessage it shows a toast and opens
        // the settings screen, ignoring launch failures.
        if (showMessage) {
            Toast.makeText(activity, R.string.notif_permission_denied, Toast.LENGTH_LONG).show();
            try {
                activity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()));
            } catch (Exception ignored) {
            }
        }
        return false;
    }

}
