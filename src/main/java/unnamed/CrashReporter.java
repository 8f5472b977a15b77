/*
 * Collects crash and user reports for the app and stores or forwards them. install() chains a
 * CrashHandler in front of the previous default uncaught-exception handler, and submit() snapshots
 * the in-memory log and hands a ReportTask to one shared background thread. writeCrashReport()
 * saves one crash as JSON in the "reports" folder under the files directory and prunes old files.
 * drainReports() checks that folder and, when a matching file exists, sends buildDiagnostics()
 * output through the core bridge's "report:drain" call. buildEnvelope() assembles app, OS, device
 * and install identity, creating the install id on first use; the static executor and installed
 * flag are shared by every caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.dordarex.client.VeliusApp;
import com.dordarex.client.model.SubscriptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReporter {
    /**
     * Single worker thread, so submitted ReportTasks run one at a time in submission order.
     */
    public static final ScheduledExecutorService executor;
    /**
     * Guards install() so the handler is chained at most once per process, even when calls race.
     */
    public static final AtomicBoolean installed;

    static {
        installed = new AtomicBoolean(false);
        executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(0));
    }

    /**
     * Any Exception or LinkageError is only logged as a warning, so draining never throws to the
     * caller.
     */
    public static void drainReports(Context context) {
        String message;
        try {
            // listFiles returns null when the folder is missing or unreadable; that case and an
            // empty result both skip the bridge call.
            File[] files = new File(context.getFilesDir(), "reports").listFiles(new OptionsValidationExtension(0));
            if (files != null && files.length != 0) {
                // The files only trigger the call; the bridge receives the diagnostics object,
                // built with no subscription URL.
                VeliusCoreBridge.callJson(context, "report:drain", buildDiagnostics(context, null));
            }
            return;
        } catch (Exception e) {
            message = e.getMessage();
        } catch (LinkageError e) {
            message = e.getMessage();
        }
        Logger2.warn("очередь отчётов: ", message, "VeliusReporter");
    }

    /**
     * The result has four parts: dir (absolute files path), envelope and report (app identity and
     * OS version, where the report adds the SDK level, e.g. "Android 14 (34)"), and extra with
     * build, device and ABI details.
     */
    public static final JSONObject buildEnvelope(Context context) throws JSONException {
        SharedPreferences preferences = context.getSharedPreferences("velius_reports", Context.MODE_PRIVATE);
        String installId = preferences.getString("install_id", null);
        // The first call generates a random UUID and saves it synchronously with commit(), so
        // later envelopes reuse the same id.
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString("install_id", installId).commit();
        }
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        // The primary ABI is the first entry; an empty array gives an empty string in the extra
        // block.
        String abi = supportedAbis.length != 0 ? supportedAbis[0] : null;
        return new JSONObject().put("dir", context.getFilesDir().getAbsolutePath()).put("envelope", new JSONObject().put("app", "velius-android").put("app_version", "4.4.1").put("platform", "android").put("os_version", "Android " + Build.VERSION.RELEASE).put("install_id", installId)).put("report", new JSONObject().put("platform", "android").put("app", "velius-android").put("app_version", "4.4.1").put("os_version", "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")")).put("extra", new JSONObject().put("version_code", 186).put("channel", "release").put("sdk", Build.VERSION.SDK_INT).put("device", StringHelper.trim(Build.MANUFACTURER + " " + Build.MODEL).toString()).put("abi", abi == null ? "" : abi).put("install_id", installId));
    }

    public static final void install(VeliusApp veliusApp) {
        // compareAndSet flips the flag only once; later or racing calls return without touching
        // the handler.
        if (!installed.compareAndSet(false, true)) {
            return;
        }
        Context applicationContext = veliusApp.getApplicationContext();
        // Falls back to the app object itself when getApplicationContext returns null.
        Context context = applicationContext == null ? veliusApp : applicationContext;
        // The current default handler is captured and passed to the CrashHandler, which then
        // replaces it process-wide.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, Thread.getDefaultUncaughtExceptionHandler()));
    }

    /**
     * The caller's thread only copies the log; ReportTask then runs on the executor thread.
     */
    public static final void submit(Context context, String type, String reason, String details, String snippet, Collection attachments, String channel) {
        Context applicationContext = context.getApplicationContext();
        Context appContext = applicationContext == null ? context : applicationContext;
        Iterable entries = Logger2.INSTANCE.snapshot();
        // Each line is time, tag and text separated by two spaces; IterableUtils.sizeOrDefault
        // gives the initial capacity, with 10 as the default.
        ArrayList lines = new ArrayList<>(IterableUtils.sizeOrDefault(entries, 10));
        for (LogEntry entry : (Iterable<LogEntry>) entries) {
            lines.add(entry.time + "  " + entry.tag + "  " + entry.text);
        }
        // The snapshot is taken before scheduling, so the report holds the log as it was at submit
        // time.
        ReportTask reportInput = new ReportTask(appContext, channel, type, reason, details, snippet, attachments, lines);
        executor.execute(reportInput);
    }

    /**
     * Produces the keys own, subscription, anyAccount, subscriptions and network; a null
     * subscriptionUrl becomes an empty string.
     */
    public static final JSONObject buildDiagnostics(Context context, String subscriptionUrl) throws JSONException {
        JSONObject diagnostics = new JSONObject();
        // Read only for the registry's static initialization.
        String stored = context.getApplicationContext().getSharedPreferences("velius_endpoints", Context.MODE_PRIVATE).getString("diagnostics", "");
        String own = null;
        // A blank stored value counts as absent, so the decoded default below is used instead.
        if (stored != null) {
            own = StringHelper.trim(stored).toString();
            if (own.length() <= 0) {
                own = null;
            }
        }
        if (own == null) {
            own = StringDecoder.decodeBase64Xor("");
        }
        if (subscriptionUrl == null) {
            subscriptionUrl = "";
        }
        JSONObject withSubscription = diagnostics.put("own", own).put("subscription", subscriptionUrl);
        // Read only for the store's static initialization.
        AccountEntry accountEntry = (AccountEntry) CollectionUtils.firstOrNull(AccountRegistry.loadAccounts(context).accounts);
        String accountJid;
        if (accountEntry == null) {
            accountJid = null;
        } else {
            accountJid = "velius-account:".concat(accountEntry.id);
        }
        JSONObject withAccount = withSubscription.put("anyAccount", accountJid != null ? accountJid : "");
        // Read only for the telemetry helper's static initialization.
        JSONArray subscriptions = new JSONArray();
        try {
            ArrayList items = new SettingsManager(context).getSubscriptionItems();
            int size = items.size();
            for (int index = 0; index < size; index++) {
                SubscriptionItem item = (SubscriptionItem) items.get(index);
                JSONObject meta = item.meta;
                // A missing meta object and a missing key both end up as an empty telemetryUrl.
                String telemetryUrl = meta != null ? meta.optString("telemetryUrl", "") : null;
                if (telemetryUrl == null) {
                    telemetryUrl = "";
                }
                subscriptions.put(new JSONObject().put("url", item.url).put("meta", new JSONObject().put("telemetryUrl", telemetryUrl)));
            }
        } catch (Exception e) {
            // Subscriptions are best effort; a failure leaves the list as collected so far.
        }
        // Network info is added last, after the subscription list.
        return withAccount.put("subscriptions", subscriptions).put("network", TelemetryUtils.buildNetworkInfo(context));
    }

    /**
     * Creates the reports folder if needed, writes one crash as JSON with the reason "crash", then
     * keeps only the newest files.
     */
    public static void writeCrashReport(Context context, String summary, String thread, ArrayList lines) throws JSONException {
        File file = new File(context.getFilesDir(), "reports");
        // Returns silently when the folder can't be created, so no report is written.
        if (!file.exists() && !file.mkdirs()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject report = new JSONObject().put("at", currentTimeMillis).put("reason", "crash").put("summary", summary).put("thread", thread).put("lines", new JSONArray(lines));
        // The name is the millisecond timestamp, a dash, a random UUID cut to 8 characters by
        // StringHelper.truncate, and ".crash".
        String name = currentTimeMillis + "-" + StringHelper.truncate(8, UUID.randomUUID().toString()) + ".crash";
        // Text goes to a ".part" file first and is renamed afterwards, so the final name appears
        // only once the text is fully written.
        File partFile = new File(file, name.concat(".part"));
        FileUtils.writeText(partFile, report.toString(), kotlin.text.Charsets.UTF_8);
        partFile.renameTo(new File(file, name));
        // Only files accepted by the filter count toward the 30-report limit.
        File[] reportFiles = file.listFiles(new OptionsValidationExtension(1));
        if (reportFiles != null) {
            if (reportFiles.length > 1) {
                // The deletion below removes the leading entries, so this sort order decides which
                // reports survive.
                Arrays.sort(reportFiles, new NopErrorLogger(4));
            }
            List reportList = Arrays.asList(reportFiles);
            // Keep only the newest 30 reports.
            if (reportList.size() > 30) {
                // With 33 files, take(list, 3) yields the first three sorted entries for deletion,
                // leaving 30.
                Iterator it = CollectionUtils.take(reportList, reportList.size() - 30).iterator();
                while (it.hasNext()) {
                    ((File) it.next()).delete();
                }
            }
        }
    }
}
