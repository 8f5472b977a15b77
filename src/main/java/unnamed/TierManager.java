package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;


import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The on-device model's state for the assistant: its availability (status), the model options
 * and the one chosen (tier "tier" in prefs "nano", -1 = automatic), the measurement of the
 * options, and the report the assistant's prompt carries.
 */
public final class TierManager {
    public static volatile DownloadState status = DownloadState.UNKNOWN;
    /** Callbacks told of each new status. */
    public static final List listeners = new CopyOnWriteArrayList();
    /** The model options (ProxyEndpoint: title, hint, model id). */
    public static final List candidates = new CopyOnWriteArrayList();
    /** The last measurement, one TierCollector per option. */
    public static final List entries = new CopyOnWriteArrayList();
    public static volatile int selectedModel = -1;
    /** The name of the model in use, shown in the model line. */
    public static volatile String lastError = "";
    public static volatile TierRequest probeSet;
    /** The option the last measurement picked. */
    public static volatile TierCollector measureTarget;
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** The model client, made from the home screen's context once there is one. */
    static TierRequest client() {
        TierRequest request = probeSet;
        if (request == null) {
            Reference homeRef = NanoAssistant.homeRef;
            ContextHolder holder = homeRef != null ? (ContextHolder) homeRef.get() : null;
            if (holder != null) {
                request = new TierRequest(holder.activity);
                probeSet = request;
            }
        }
        return request;
    }

    /**
     * Asks AICore for the model's status and keeps it; an available model's models become the
     * options, the chosen one named as the model in use.
     */
    public static DownloadState checkStatus() {
        TierRequest request = client();
        DownloadState state = request != null ? request.featureStatus() : DownloadState.UNAVAILABLE;
        status = state;
        if (state == DownloadState.AVAILABLE && candidates.isEmpty()) {
            for (ProxyEndpoint model : request.models()) {
                candidates.add(model);
                if (model.port == selectedModel) {
                    lastError = model.host;
                }
            }
        }
        return state;
    }

    /** Checks the status in the background; the callback and the listeners get it on the main thread. */
    public static void request(Callback callback) {
        BackgroundExecutor.execute("nano-status", () -> {
            DownloadState state;
            try {
                state = checkStatus();
            } catch (Throwable t) {
                state = DownloadState.UNAVAILABLE;
                status = state;
            }
            handler.post(new DispatchRunnable(callback, 13, state));
            for (Object listener : listeners) {
                handler.post(new DispatchRunnable(listener, 13, state));
            }
        }, 23);
    }

    /**
     * Keeps the chosen model option (-1 = automatic) in prefs "nano", measures the options again
     * and hands the model's name to the callback on the main thread.
     */
    public static void saveTier(Activity activity, int model, Callback callback) {
        activity.getSharedPreferences("nano", 0).edit().putInt("tier", model).apply();
        selectedModel = model;
        BackgroundExecutor.execute("nano-tier", () -> {
            measureTier(null);
            handler.post(() -> callback.onResult(lastError));
        }, 23);
    }

    /**
     * Runs a short test prompt on each model option and times it; the chosen option, or else the
     * fastest that answered, becomes the model in use. It finishes without suspending.
     */
    public static Object measureTier(Object continuation) {
        TierRequest request = client();
        entries.clear();
        TierCollector best = null;
        for (Object candidate : candidates) {
            TierCollector collector = new TierCollector((ProxyEndpoint) candidate);
            long start = System.currentTimeMillis();
            collector.answered = request != null && request.generate("Ответь одним словом: привет", collector.model.port, 60) != null;
            collector.elapsedMs = System.currentTimeMillis() - start;
            entries.add(collector);
            if (collector.model.port == selectedModel) {
                best = collector;
            } else if (selectedModel == -1 && collector.answered && (best == null || collector.elapsedMs < best.elapsedMs)) {
                best = collector;
            }
        }
        measureTarget = best;
        if (best != null) {
            lastError = best.model.host;
        }
        return KotlinUnit.INSTANCE;
    }

    /**
     * The state and log lines of the assistant's prompt: the network, the servers and how they did
     * on it, and the end of the app's log.
     */
    public static String buildReport(Activity activity) {
        Context context = activity.getApplicationContext();
        String network = HistoryStats.getNetworkType(context);
        StringBuilder report = new StringBuilder();
        report.append("Сеть: ").append(network).append('\n');
        report.append("Серверы:\n").append(ServerSummary.summarize(new SettingsManager(context))).append('\n');
        String history = HistoryStats.buildSummary(context, network);
        if (history.length() > 0) {
            report.append("Как серверы работали на этой сети:\n").append(history).append('\n');
        }
        // The last 30 lines of the app's log, as the log page shows them.
        List log = Logger2.snapshot();
        FunctionDispatch logLine = new FunctionDispatch(6);
        report.append("Журнал:\n");
        for (Object entry : log.subList(Math.max(0, log.size() - 30), log.size())) {
            report.append(logLine.invoke(entry)).append('\n');
        }
        return report.toString().trim();
    }
}
