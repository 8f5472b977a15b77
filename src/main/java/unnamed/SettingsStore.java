/*
 * Persists the in-memory settings JSON to settings.json through debounced, coalesced writes, and
 * migrates settings to newer rule revisions. scheduleFlush raises SettingsManager.reloadSuspended
 * under CACHE_LOCK and queues one SettingsTask. flushSettings lowers that flag, serializes the
 * settings under LOCK and writes the file, re-arming a delayed task if the write fails.
 * normalizeSettings fetches changes from the core bridge, backs up the old file and applies the
 * changes under LOCK.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.ConcurrentModificationException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings writes are coalesced through SettingsManager.reloadSuspended and run on
 * SettingsManager.executor.
 */
public abstract class SettingsStore {

    /**
     * The flag is lowered before writing, so a scheduleFlush that arrives mid-write queues a fresh
     * task instead of being absorbed by this one. With no pending flush or no stored context,
     * nothing is written.
     */
    public static void flushSettings() {

        Context context;
        synchronized (SettingsManager.CACHE_LOCK) {
            if (!SettingsManager.reloadSuspended) return;
            SettingsManager.reloadSuspended = false;
            context = SettingsManager.appContext;
            if (context == null) return;
        }

        String json = null;
        synchronized (SettingsManager.LOCK) {
            try {
                JSONObject snapshot = SettingsManager.settings;
                if (snapshot != null) json = snapshot.toString();
            } catch (ConcurrentModificationException ignored) {}
        }
        // A ConcurrentModificationException during toString, or a null settings object, leaves
        // json null. scheduleFlush then raises the flag again and queues another attempt.
        if (json == null) {
            scheduleFlush(context);
            return;
        }

        try {
            ConfigFiles file = openSettingsFile(context);
            file.writeText(json);

            SettingsManager.settingsStamp = getSettingsStamp(context);

            // The SharedPreferences copy under "settings" is removed only after the file write has
            // succeeded.
            if (SettingsManager.settingsRecovered) {
                SharedPreferences cache = context.getSharedPreferences("velius_settings", Context.MODE_PRIVATE);
                cache.edit().remove("settings").commit();
                SettingsManager.settingsRecovered = false;
            }
        } catch (Exception e) {
            Logger2.warn("настройки не записаны: ", e.getMessage(), "SettingsStore");
            synchronized (SettingsManager.CACHE_LOCK) {
                // The flag is checked again because another caller may already have raised it.
                // This retry uses SettingsTask(5) after 2000 ms rather than the normal debounce.
                if (!SettingsManager.reloadSuspended) {
                    SettingsManager.reloadSuspended = true;
                    SettingsManager.executor.schedule(new SettingsTask(5), 2000, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /**
     * Stores the application context, or the given context when that is null, for the later flush.
     * While a flush is pending it returns early, so repeated calls coalesce into one task.
     */
    public static void scheduleFlush(Context context) {
        synchronized (SettingsManager.CACHE_LOCK) {
            Context app = context.getApplicationContext();
            SettingsManager.appContext = (app != null) ? app : context;
            if (SettingsManager.reloadSuspended) return;
            SettingsManager.reloadSuspended = true;
        }
        long debounceMs;
        // в VPN-процессе записываем сразу, иначе с небольшой задержкой
        if (VpnBridge.isVpnProcess(context)) {
            debounceMs = 0;
        } else {
            debounceMs = 250;
        }
        SettingsManager.executor.schedule(new SettingsTask(4), debounceMs, TimeUnit.MILLISECONDS);
    }

    public static ConfigFiles openSettingsFile(Context context) {
        return new ConfigFiles(new File(context.getFilesDir(), "settings.json"));
    }

    public static void settleInBackground(Context context) {
        Context app = context.getApplicationContext();
        Context ctx = (app != null) ? app : context;
        Thread t = new Thread(new BackgroundTask(ctx, 15), "velius-settle");
        // Minimum priority and daemon status keep the settle work from competing with foreground
        // threads or blocking JVM exit.
        t.setPriority(Thread.MIN_PRIORITY);
        t.setDaemon(true);
        t.start();
    }

    /**
     * Makes up to three attempts. The revision check and tree build run under LOCK, the bridge
     * call and backup run unlocked, and the changes are then applied to freshly read settings
     * under LOCK. If applyChanges returns false, the loop retries. After three failures, or on an
     * exception (which is only logged), nothing is saved.
     */
    public static void normalizeSettings(Context context) {
        Context app = context.getApplicationContext();
        try {
            if (app != null) context = app;
            for (int attempt = 0; attempt < 3; attempt++) {
                String tree = null;
                int oldRevision = 0;
                synchronized (SettingsManager.LOCK) {
                    JSONObject settings = new SettingsManager(context).getSettings();
                    oldRevision = settings.optInt("rulesRevision", 0);
                    if (settings.optInt("rulesRevision", 0) < PrefsHelper.getRules().getInt("revision")) {
                        tree = PrefsHelper.buildRulesTree(settings);
                    }
                }

                if (tree == null) return;

                JSONObject request = new JSONObject().put("tree", new JSONObject(tree));
                JSONObject response = VeliusCoreBridge.callJson(context, "settings:normalize", request);
                JSONArray changes = response.optJSONArray("changes");
                if (changes == null) changes = new JSONArray();

                // перед заметными изменениями сохраняем копию прежнего файла
                // (the list ends with the new rulesRevision, so a single change touches no setting)
                if (changes.length() > 1) {
                    ConfigFiles files = openSettingsFile(context);
                    String backupName;
                    // The backup name follows the revision being left: 1 gives before-routing, 2
                    // gives before-default-routing, and 3 or higher gives before-builtin-sets.
                    if (oldRevision < 2) backupName = "settings.before-routing.json";
                    else if (oldRevision < 3) backupName = "settings.before-default-routing.json";
                    else backupName = "settings.before-builtin-sets.json";
                    File mainConfig = (File) files.primary;
                    File backup = new File(mainConfig.getParentFile(), backupName);
                    // An existing backup is never overwritten, so the first copy made under each
                    // name is kept.
                    if (!backup.exists() && mainConfig.isFile()) {
                        Files.copy(mainConfig.toPath(), backup.toPath());
                    }
                }

                SettingsManager editor = new SettingsManager(context);
                synchronized (SettingsManager.LOCK) {
                    JSONObject current = editor.getSettings();
                    if (!PrefsHelper.applyChanges(current, changes)) continue;
                    // An empty change list still ends the loop as a success, without saving.
                    if (changes.length() > 0) {
                        editor.save(current);
                    }

                    return;
                }
            }
        } catch (Exception e) {
            Logger2.warn("нормализация: ", e.getMessage(), "SettingsStore");
        }
    }

    public static long getSettingsStamp(Context context) {
        File file = new File(context.getFilesDir(), "settings.json");
        if (!file.exists()) return 0;
        // Mixes modification time and size into one value. For example, lastModified 1000 and
        // length 10 give 1000 * 1000003 + 10 = 1000003010.
        return file.lastModified() * 1000003L + file.length();
    }
}
