package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.PowerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs a downloaded update through a PackageInstaller session. Where the system still wants
 * the user's consent, its confirmation screen is opened.
 */
public final class SilentUpdater {
    public static final String ACTION_STATUS = "com.dordarex.client.action.INSTALL_STATUS";

    private SilentUpdater() {
    }

    public static void installApk(Context context, File apk) throws IOException {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(app.getPackageName());
        if (Build.VERSION.SDK_INT >= 31) {
            params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
        }
        int sessionId = installer.createSession(params);
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite("velius-update.apk", 0, apk.length())) {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                session.fsync(out);
            }
            listenForStatus(app);
            Intent status = new Intent(ACTION_STATUS).setPackage(app.getPackageName());
            // The installer fills in the status extras, so the intent must stay mutable.
            PendingIntent pending = PendingIntent.getBroadcast(app, sessionId, status, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(pending.getIntentSender());
        } catch (IOException e) {
            installer.abandonSession(sessionId);
            throw e;
        }
    }

    /** Opens the system's confirmation when the session waits for the user; logs a failed install. */
    public static void listenForStatus(Context app) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    return;
                }
                context.unregisterReceiver(this);
                if (status != PackageInstaller.STATUS_SUCCESS) {
                    Logger2.log("Установка обновления не прошла: " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_STATUS);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    /** Installs an update that is already downloaded; false when there is none or it fails. */
    public static boolean tryUpdate(Activity activity, UpdateInfo info) {
        if (!activity.getPackageManager().canRequestPackageInstalls() || !AppUpdater.isDownloaded(activity, info)) {
            return false;
        }
        try {
            installApk(activity, AppUpdater.getUpdateFile(activity));
            return true;
        } catch (Exception e) {
            Logger2.log("Установка через PackageInstaller не прошла: " + e.getMessage());
            return false;
        }
    }

    /** Downloads the update if it is not on disk yet, then installs it. */
    public static void install(Context context, UpdateInfo info) throws IOException {
        if (!AppUpdater.isDownloaded(context, info) && !AppUpdater.tryPrepareUpdate(context)) {
            return;
        }
        installApk(context, AppUpdater.getUpdateFile(context));
    }

    /** The screen went off: BackgroundTask case 16 installs a pending update if it is due or the device is idle. */
    public static void scheduleSilentUpdate(Context context) {
        new Thread(new BackgroundTask(context.getApplicationContext(), 16), "velius-silent-update").start();
    }

    /** A required update is due at once. */
    public static boolean isDue(Context context, UpdateInfo info) {
        return info.available && AppUpdater.isUpdateRequired(context);
    }

    /** Nobody is using the device: the screen is off. */
    public static boolean isIdle(Context context) {
        PowerManager power = context.getSystemService(PowerManager.class);
        return power != null && !power.isInteractive();
    }
}
