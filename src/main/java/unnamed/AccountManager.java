/*
 * Keeps the connection screen's catalog and live snapshot in static fields shared across threads,
 * refreshed by asking the core through "screen:update". publishUpdate gathers subscriptions, pick
 * settings, profile latencies, network type and tunnel state into one request, parses the reply
 * into Catalog and LiveState, stores them under the INSTANCE lock and posts a UI task to every
 * registered listener's activity. getCatalog and getLive fall back first to loadCache, which reads
 * the cached file only while no catalog exists, and then to empty defaults. scheduleRefresh merges
 * bursts of requests onto one scheduler thread, and the core can ask for a later recheck through
 * recheckMs.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

// Состояние экрана «Подключение»: каталог и живой снимок, которые считает ядро (screen:update).
// Последний снимок кэшируется в screen-view.json и читается до первого ответа ядра.
public final class AccountManager {
    /**
     * Null until the cache or the core supplies one. It is written only inside the INSTANCE
     * monitor, in loadCache and publishUpdate, but read without a lock, hence volatile.
     */
    public static volatile Catalog catalog;
    /**
     * Replaced on every successful core call and set together with catalog by loadCache.
     */
    public static volatile LiveState live;
    /**
     * Once true, scheduleRefresh schedules work in any process, not only in the VPN process. This
     * file only ever sets it to true.
     */
    public static volatile boolean pending;
    /**
     * Hash of the subscription list from the last successful core call. While it matches and a
     * catalog exists, publishUpdate leaves the items out of the request.
     */
    public static volatile int lastSignature;
    /**
     * The pending refresh. publishUpdate clears it when it starts, so a scheduleRefresh call made
     * during that run schedules a follow-up instead of being dropped.
     */
    public static volatile ScheduledFuture scheduled;
    public static final AccountManager INSTANCE = new AccountManager();
    /**
     * Issue state with kind "none" and no error. defaultLive uses it, and loadCache uses it to
     * strip error details from a stale cached snapshot.
     */
    public static final VpnModeController defaultIssue = new VpnModeController("none", null, 0L, 62);
    /**
     * Returned by getCatalog when nothing is loaded and by parseCatalog for a null object.
     */
    public static final Catalog emptyCatalog;
    /**
     * Returned by getLive when nothing is loaded and by parseLive for a null object.
     */
    public static final LiveState defaultLive;
    /**
     * State key sent with the last core call that succeeded.
     */
    public static volatile String lastKey;
    /**
     * A copy-on-write list, so publishUpdate can iterate it on the scheduler thread while
     * listeners are added or removed, without a ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList listeners;
    /**
     * A single thread, so refreshes and rechecks run one at a time in the order they come due.
     */
    public static final ScheduledExecutorService scheduler;

    static {
        List emptyList;
        Map emptyMap;
        // Every list field is filled with the same DefaultAccountList.DEFAULT instance and every
        // map field with EmptyMaps.EMPTY.
        emptyCatalog = new Catalog(false, false, "", emptyList = DefaultAccountList.DEFAULT, "", "", emptyList, emptyList, emptyList, emptyList, false, emptyMap = EmptyMaps.EMPTY, 0, 0, emptyList, emptyList, emptyList, emptyMap, "");
        ExecResult route = new ExecResult("", 0, null);
        Hero hero = new Hero(null, "", false, "");
        // Mode and stored default to "smart" and the headline to "state". These are the same
        // fallbacks parseLive uses for missing keys, so an empty reply and no reply look alike.
        defaultLive = new LiveState("", "smart", "smart", defaultIssue, "", "state", hero, route);
        lastKey = "";
        listeners = new CopyOnWriteArrayList<>();
        scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1));
    }

    /**
     * Builds one Notice from each object entry and skips entries that are not objects. A null
     * array gives an empty list. Missing fields become "" or false through the opt getters, and
     * body goes through parseStrings.
     */
    public static ArrayList parseNotices(JSONArray array) {
        ArrayList notices = new ArrayList<>();
        if (array != null) {
            int length = array.length();
            for (int index = 0; index < length; index++) {
                JSONObject notice = array.optJSONObject(index);
                if (notice != null) {
                    notices.add(new Notice(notice.optString("item"), notice.optString("id"), notice.optString("kind"),
                            notice.optString("group"), notice.optString("title"),
                            parseStrings(notice.optJSONArray("body")), notice.optBoolean("removed")));
                }
            }
        }
        return notices;
    }

    /**
     * Never returns null. The volatile read is the fast path. Otherwise loadCache runs, which is
     * synchronized so concurrent callers parse the file once, and emptyCatalog covers a missing or
     * unreadable cache.
     */
    public static final Catalog getCatalog(Context context) {
        Catalog current = catalog;
        if (current != null) {
            return current;
        }
        INSTANCE.loadCache(context);
        Catalog loaded = catalog;
        return loaded == null ? emptyCatalog : loaded;
    }

    /**
     * Writes the device's first locale language into params, which changes the caller's object,
     * and asks the core for "screen:line". Non-empty text is returned. On the main thread, on any
     * failure, or when the text is empty, the fallback is returned. Example: params
     * {"code":"NO_NETWORK"} on a Russian locale are sent as {"code":"NO_NETWORK","lang":"ru"}.
     */
    public static String localizeLine(Context context, String fallback, JSONObject params) {
        // Ядро не зовётся с главного потока.
        if (!ColorMath.objectsEqual(Looper.myLooper(), Looper.getMainLooper())) {
            try {
                params.put("lang",
                        context.getApplicationContext().getResources().getConfiguration().getLocales().get(0)
                        .getLanguage());
                String text = VeliusCoreBridge.callJson(context, "screen:line", params).optString("text", fallback);
                if (text.length() != 0) {
                    return text;
                }
            } catch (Exception | LinkageError e) {}
        }
        return fallback;
    }

    /**
     * Only UnknownHostException and SocketTimeoutException, including their subclasses through
     * instanceof, get the NO_NETWORK code, which is sent together with the raw message. Any other
     * error goes to fallbackMessage with its message as raw text.
     */
    public static final String errorMessage(Context context, Exception error, String fallback) {
        try {
            String code;
            if (!(error instanceof UnknownHostException) && !(error instanceof SocketTimeoutException)) {
                code = "";
            } else {
                code = "NO_NETWORK";
            }
            if (code.length() == 0) {
                return fallbackMessage(context, error.getMessage(), fallback);
            }
            String message = error.getMessage();
            JSONObject params = new JSONObject().put("code", code).put("raw", message != null ? message : "");
            return localizeLine(context, fallback, params);
        } catch (Throwable thrown) {
            // Rethrows checked exceptions from JSONObject.put without a throws clause on this
            // method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A null raw becomes "". The core receives both the raw text and the fallback, and
     * localizeLine still returns the fallback when the core cannot answer.
     */
    public static final String fallbackMessage(Context context, String raw, String fallback) {
        try {
            JSONObject params = new JSONObject().put("raw", raw == null ? "" : raw).put("fallback", fallback);
            return localizeLine(context, fallback, params);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same lookup order as getCatalog. It never returns null, and defaultLive covers a missing
     * cache.
     */
    public static final LiveState getLive(Context context) {
        LiveState current = live;
        if (current != null) {
            return current;
        }
        INSTANCE.loadCache(context);
        LiveState loaded = live;
        return loaded == null ? defaultLive : loaded;
    }

    /**
     * Joins ten fields with '|': active, state, errorCode, coreCode, error, whether connectedAt is
     * positive, userRequested, starting, statusText and isRestricted. Only the sign of connectedAt
     * enters the key, not the timestamp itself. loadCache compares this key with the cached
     * snapshot's key to decide whether its error details still apply.
     */
    public static String stateKey(Context context) {
        TunnelStatus state = new ConnectionStateStore(context).currentState();
        return state.active + "|" + state.state + "|" + state.errorCode + "|" + state.coreCode + "|" + state.error + "|"
                + (ConnectionStateStore.connectedAt > 0L) + "|" + ConnectionStateStore.userRequested + "|"
                + ConnectionStateStore.starting + "|" + ConnectionStateStore.statusText + "|" + isRestricted(context);
    }

    /**
     * Each section is optional. Missing arrays give empty lists, missing objects give empty maps,
     * and null input gives emptyCatalog.
     */
    public static Catalog parseCatalog(JSONObject json) {
        if (json == null) {
            return emptyCatalog;
        }
        // Each object entry becomes a Mode of id and target, and entries that are not objects are
        // skipped.
        ArrayList modes = new ArrayList<>();
        JSONArray modesArray = json.optJSONArray("modes");
        if (modesArray != null) {
            int length = modesArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject mode = modesArray.optJSONObject(index);
                if (mode != null) {
                    String id = mode.optString("id");
                    mode.optInt("count");
                    mode.optBoolean("available");
                    String target = mode.optString("target");
                    modes.add(new Mode(id, target));
                }
            }
        }
        // Each block keeps its id, its notices and the ids of its rows, which are looked up in the
        // rows map built below.
        ArrayList blocks = new ArrayList<>();
        JSONArray blocksArray = json.optJSONArray("blocks");
        if (blocksArray != null) {
            int length = blocksArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject block = blocksArray.optJSONObject(index);
                if (block != null) {
                    String id = block.optString("id");
                    block.optBoolean("external");
                    block.optBoolean("grace");
                    ArrayList notices = parseNotices(block.optJSONArray("notices"));
                    ArrayList rowIds = parseStrings(block.optJSONArray("rows"));
                    blocks.add(new Block(id, notices, rowIds));
                }
            }
        }
        // Keyed by the JSON key, which is also stored as the Row id. Values that are not objects
        // are skipped.
        HashMap rows = new HashMap<>();
        JSONObject rowsJson = json.optJSONObject("rows");
        if (rowsJson != null) {
            Iterator<String> keys = rowsJson.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                JSONObject row = rowsJson.optJSONObject(id);
                if (row == null) {
                    continue;
                }
                String label = row.optString("label");
                String flag = row.optString("flag");
                String place = row.optString("place");
                String line = row.optString("line");
                boolean smart = row.optBoolean("smart");
                boolean velum = row.optBoolean("velum");
                boolean notice = row.optBoolean("notice");
                row.optBoolean("listed");
                boolean external = row.optBoolean("external");
                ArrayList badges = parseStrings(row.optJSONArray("badges"));
                rows.put(id, new Row(id, label, flag, place, line, smart, velum, notice, external, badges));
            }
        }
        JSONObject locations = json.optJSONObject("locations");
        JSONObject grace = json.optJSONObject("grace");
        // Each value is read with optString, so values that are not strings are turned into text.
        HashMap places = new HashMap<>();
        JSONObject placesJson = json.optJSONObject("places");
        if (placesJson != null) {
            Iterator<String> keys = placesJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                places.put(key, placesJson.optString(key));
            }
        }
        boolean official = json.optBoolean("official");
        // Without a grace object, grace is inactive with an empty id. graceId can be null only in
        // that case.
        boolean graceActive = grace != null ? grace.optBoolean("active") : false;
        String graceId = grace != null ? grace.optString("id") : null;
        if (graceId == null) {
            graceId = "";
        }
        String override = json.optString("override");
        String reselect = json.optString("reselect");
        json.optBoolean("restricted");
        ArrayList active = parseStrings(json.optJSONArray("active"));
        ArrayList smart = parseStrings(json.optJSONArray("smart"));
        ArrayList standard = parseStrings(json.optJSONArray("standard"));
        boolean showHeads = json.optBoolean("showHeads");
        // Without a locations object the counts are 0 and the flag list is empty.
        int servers = locations != null ? locations.optInt("servers") : 0;
        int countries = locations != null ? locations.optInt("countries") : 0;
        ArrayList flags = parseStrings(locations != null ? locations.optJSONArray("flags") : null);
        ArrayList notices = parseNotices(json.optJSONArray("notices"));
        ArrayList probe = parseStrings(json.optJSONArray("probe"));
        JSONArray blocksRaw = json.optJSONArray("blocks");
        String blocksText = blocksRaw != null ? blocksRaw.toString() : null;
        if (blocksText == null) {
            blocksText = "";
        }
        JSONObject rowsRaw = json.optJSONObject("rows");
        String rowsText = rowsRaw != null ? rowsRaw.toString() : null;
        // Подпись каталога: хэш блоков и строк.
        String signature = String.valueOf(blocksText.concat(rowsText != null ? rowsText : "").hashCode());
        return new Catalog(official, graceActive, graceId, modes, override, reselect, active, smart, standard, blocks,
                showHeads, rows, servers, countries, flags, notices, probe, places, signature);
    }

    /**
     * Returns null for null input, so Hero.row and the route's chosen candidate may be null.
     */
    public static Candidate parseCandidate(JSONObject json) {
        if (json == null) {
            return null;
        }
        String key = json.optString("key");
        String flag = json.optString("flag");
        String name = json.optString("name");
        long ms = json.optLong("ms");
        String id = json.optString("id");
        boolean velum = json.optBoolean("velum");
        json.optInt("count");
        return new Candidate(key, flag, name, ms, id, velum);
    }

    /**
     * A null object gives defaultLive. Inside, each missing nested object (issue, error, hero,
     * route) falls back to empty strings, false, 0 or null.
     */
    public static LiveState parseLive(JSONObject json) {
        if (json == null) {
            return defaultLive;
        }
        JSONObject issue = json.optJSONObject("issue");
        JSONObject error = issue != null ? issue.optJSONObject("error") : null;
        FailureInfo errorInfo;
        if (error != null) {
            String code = error.optString("code");
            // -1 stands for no core code, whether the key is missing, null or not numeric.
            // publishUpdate uses the same sign rule when it builds failure.
            int coreCode = !error.isNull("coreCode") ? error.optInt("coreCode", -1) : -1;
            String label = error.optString("label");
            String title = error.optString("title");
            String text = error.optString("text");
            ArrayList steps = parseStrings(error.optJSONArray("steps"));
            errorInfo = new FailureInfo(code, coreCode, label, title, text, steps);
        } else {
            errorInfo = null;
        }
        // The default "none" matches defaultIssue, so a snapshot without an issue shows no
        // problem.
        String kind = "none";
        if (issue != null) {
            String value = issue.optString("kind", "none");
            if (value != null) {
                kind = value;
            }
        }
        if (issue != null) {
            issue.optBoolean("retrying");
        }
        if (issue != null) {
            issue.optLong("since");
        }
        boolean keeps = issue != null ? issue.optBoolean("keeps") : false;
        String version = issue != null ? issue.optString("version") : null;
        if (version == null) {
            version = "";
        }
        // Combines kind, the optional error details, the keeps flag and version into the issue
        // state.
        VpnModeController issueState = new VpnModeController(kind, errorInfo, keeps, version);
        JSONObject heroJson = json.optJSONObject("hero");
        Candidate heroRow = parseCandidate(heroJson != null ? heroJson.optJSONObject("row") : null);
        String second = heroJson != null ? heroJson.optString("second") : null;
        if (second == null) {
            second = "";
        }
        boolean picking = heroJson != null ? heroJson.optBoolean("picking") : false;
        String place = heroJson != null ? heroJson.optString("place") : null;
        if (place == null) {
            place = "";
        }
        // The hero holds the optional candidate row, a second line, a picking flag and a place,
        // all with empty defaults.
        Hero hero = new Hero(heroRow, second, picking, place);
        JSONObject routeJson = json.optJSONObject("route");
        String why = routeJson != null ? routeJson.optString("why") : null;
        if (why == null) {
            why = "";
        }
        int count = routeJson != null ? routeJson.optInt("count") : 0;
        Candidate chosen = parseCandidate(routeJson != null ? routeJson.optJSONObject("chosen") : null);
        // The route holds why, a count and the optional chosen candidate.
        ExecResult route = new ExecResult(why, count, chosen);
        String key = json.optString("key");
        // These defaults match defaultLive.
        String mode = json.optString("mode", "smart");
        String stored = json.optString("stored", "smart");
        String note = json.optString("note");
        String headline = json.optString("headline", "state");
        return new LiveState(key, mode, stored, issueState, note, headline, hero, route);
    }

    /**
     * True only when SharedConfig.currentTag is non-empty and the tunnel is active or in
     * transition. stateKey and the network part of the request both include it.
     */
    public static boolean isRestricted(Context context) {
        TunnelStatus state = new ConnectionStateStore(context).currentState();
        return SharedConfig.currentTag.length() > 0 && (state.active || state.isTransitioning());
    }

    /**
     * Reads every element with optString, so numbers become text. A null array gives an empty
     * list.
     */
    public static ArrayList parseStrings(JSONArray array) {
        ArrayList strings = new ArrayList<>();
        if (array != null) {
            int length = array.length();
            for (int index = 0; index < length; index++) {
                strings.add(array.optString(index));
            }
        }
        return strings;
    }

    /**
     * Does nothing unless pending is already set or the call comes from the VPN process. When it
     * runs, it starts a new 40 ms delayed task only if none is pending or the last one has
     * finished, so a burst of calls within 40 ms collapses into one refresh. It uses the
     * application context, so the task keeps no activity alive.
     */
    public static final void scheduleRefresh(Context context) {
        if (pending || VpnBridge.isVpnProcess(context)) {
            pending = true;
            Future current = scheduled;
            if (current == null || current.isDone()) {
                Context appContext = context.getApplicationContext();
                scheduled = scheduler.schedule(new BackgroundTask(appContext, 10), 40L, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Synchronized on INSTANCE, the same monitor publishUpdate uses when it stores results. The
     * early return means cached data never overwrites a catalog that is already loaded. A read or
     * JSON parse failure is wrapped in FailedResult and treated as no cache, which leaves catalog
     * null.
     */
    public final synchronized void loadCache(Context context) {
        if (catalog != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Object fileResult;
        try {
            fileResult = FileText.read(new File(appContext.getFilesDir(), "screen-view.json"), TextEncodings.DEFAULT);
        } catch (Throwable e) {
            fileResult = new FailedResult(e);
        }
        String text = (String) (fileResult instanceof FailedResult ? null : fileResult);
        if (text == null) {
            return;
        }
        Object jsonResult;
        try {
            jsonResult = new JSONObject(text);
        } catch (Throwable e) {
            jsonResult = new FailedResult(e);
        }
        JSONObject cached = (JSONObject) (jsonResult instanceof FailedResult ? null : jsonResult);
        if (cached != null) {
            // A cache without a catalog object still sets emptyCatalog, which is non-null, so
            // later calls skip the file.
            catalog = parseCatalog(cached.optJSONObject("catalog"));
            // On a key mismatch the issue is replaced with defaultIssue and the note is cleared,
            // while mode, headline, hero and route are kept.
            LiveState parsed = parseLive(cached.optJSONObject("live"));
            // Снимок от другого состояния соединения показывается без сведений об ошибке.
            live = !parsed.key.equals(stateKey(appContext))
                    ? new LiveState(parsed.key, parsed.mode, parsed.stored, defaultIssue, "", parsed.headline, parsed.hero, parsed.process)
                    : parsed;
        }
    }

    /**
     * The whole method runs inside try, and sneakyThrow rethrows any failure except a failed core
     * call, which returns quietly.
     */
    public final void publishUpdate(Context context) {
        try {
            pending = true;
            scheduled = null;
            SettingsManager settings = new SettingsManager(context);
            ArrayList items = settings.getSubscriptionItems();
            // The joined text of the items is hashed, multiplied by 31 and added to the item
            // count, with int overflow wrapping. Example: a text hash of 5 with 2 items gives 5 *
            // 31 + 2 = 157.
            int signature = CollectionUtils.join(items, "\n", new FunctionDispatch(15), 30).hashCode() * 31 + items.size();
            JSONObject request = new JSONObject().put("dir", context.getFilesDir().getAbsolutePath())
                    .put("lang", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // Подписки отправляются только когда список изменился или каталога ещё нет.
            if (signature != lastSignature || catalog == null) {
                // Each subscription is sent in its own JSON form.
                JSONArray itemsArray = new JSONArray();
                for (Object item : items) {
                    itemsArray.put(((SubscriptionItem) item).toJson());
                }
                request.put("items", itemsArray);
            }
            JSONObject pick;
            // Both settings sections are read under SettingsManager.LOCK so they come from one
            // consistent state. smartOff and modeOff are turned into text and parsed again, so the
            // request holds new objects, not the settings' own.
            synchronized (SettingsManager.LOCK) {
                JSONObject app = settings.getSettings().optJSONObject("app");
                JSONObject subscriptions = settings.getSettings().optJSONObject("subscriptions");
                // pinned is null without a subscriptions object and "" without the key. Both are
                // sent as "".
                String pinned = subscriptions != null ? subscriptions.optString("pinned", "") : null;
                String smartOff;
                JSONArray smartOffArray;
                // A missing app section or key falls back to an empty array "[]" and an empty
                // object "{}".
                if (app == null || (smartOffArray = app.optJSONArray("smartOff")) == null
                        || (smartOff = smartOffArray.toString()) == null) {
                    smartOff = "[]";
                }
                String modeOff;
                JSONObject modeOffObject;
                if (app == null || (modeOffObject = app.optJSONObject("modeOff")) == null
                        || (modeOff = modeOffObject.toString()) == null) {
                    modeOff = "{}";
                }
                pick = new JSONObject().put("mode", settings.getStringSetting("app.mode"))
                        .put("pinned", pinned != null ? pinned : "")
                        .put("smartOff", new JSONArray(smartOff))
                        .put("modeOff", new JSONObject(modeOff));
            }
            request.put("pick", pick);
            // Maps profile id to latency in milliseconds, and only positive values are sent. When
            // the same id appears in several subscriptions, the last one wins, because put
            // overwrites.
            JSONObject latency = new JSONObject();
            for (Object item : items) {
                for (Profile profile : ((SubscriptionItem) item).profiles) {
                    long latencyMs = profile.latencyMs;
                    if (latencyMs > 0L) {
                        latency.put(profile.id, latencyMs);
                    }
                }
            }
            request.put("latency", latency);
            // Three states: true for Wi-Fi or Ethernet, false for cellular, null for any other or
            // unknown transport, including when the query throws. Null is sent as JSONObject.NULL.
            Object wifi;
            try {
                ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
                NetworkCapabilities capabilities = connectivity != null
                        ? connectivity.getNetworkCapabilities(connectivity.getActiveNetwork())
                        : null;
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        wifi = Boolean.TRUE;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        wifi = Boolean.FALSE;
                    } else {
                        wifi = null;
                    }
                } else {
                    wifi = null;
                }
            } catch (Exception e) {
                wifi = null;
            }
            request.put("network", new JSONObject().put("wifi", wifi == null ? JSONObject.NULL : wifi)
                    .put("restricted", isRestricted(context)));
            // The key is computed before the call and stored in lastKey only if the call succeeds.
            String key = stateKey(context);
            TunnelStatus state = new ConnectionStateStore(context).currentState();
            String phase;
            // Only the three transitional states map to a phase. Every other state sends "".
            switch (state.state) {
                case "stopping":
                    phase = "disconnecting";
                    break;
                case "starting":
                    phase = "connecting";
                    break;
                case "reconnecting":
                    phase = "reconnecting";
                    break;
                default:
                    phase = "";
                    break;
            }
            // offline carries userRequested and held carries statusText, both taken from
            // ConnectionStateStore.
            JSONObject liveJson = new JSONObject().put("key", key).put("connected", state.active)
                    .put("phase", phase).put("offline", ConnectionStateStore.userRequested)
                    .put("noInternet", ColorMath.objectsEqual(state.errorCode, "NO_INTERNET"))
                    .put("held", ConnectionStateStore.statusText).put("selected", settings.getSelectedProfileId());
            // failure is attached only for a non-empty error that is not NO_INTERNET, since that
            // case already travels as noInternet. coreCode is added only when it is 0 or more.
            if (state.error.length() > 0 && !ColorMath.objectsEqual(state.errorCode, "NO_INTERNET")) {
                // Общий текст ошибки не передаётся: ядро подставит свой.
                String message = !ColorMath.objectsEqual(state.error,
                        "Не удалось подключиться — подробности в журнале")
                        ? state.error : "";
                JSONObject failure = new JSONObject().put("code", state.errorCode).put("message", message);
                if (state.coreCode >= 0) {
                    failure.put("coreCode", state.coreCode);
                }
                liveJson.put("failure", failure);
            }
            long since = ConnectionStateStore.connectedAt;
            boolean catalogChanged = false;
            // With a positive connectedAt the core gets that time and the starting flag. In the
            // reconnecting state without one it gets since 0. Otherwise no reconnect object is
            // sent.
            if (since > 0L) {
                liveJson.put("reconnect", new JSONObject().put("since", since).put("keeps", ConnectionStateStore.starting));
            } else if (ColorMath.objectsEqual(state.state, "reconnecting")) {
                liveJson.put("reconnect", new JSONObject().put("since", 0));
            }
            request.put("live", liveJson);
            JSONObject response;
            try {
                // On failure nothing changes, including lastSignature. The next call therefore
                // sends the items again, and listeners are not notified.
                response = VeliusCoreBridge.callJson(context, "screen:update", request);
            } catch (Exception | LinkageError e) {
                return;
            }
            lastKey = key;
            lastSignature = signature;
            // live is always replaced. A reply without a catalog keeps the current one.
            LiveState newLive = parseLive(response.optJSONObject("live"));
            JSONObject catalogJson = response.optJSONObject("catalog");
            Catalog newCatalog = catalogJson != null ? parseCatalog(catalogJson) : null;
            if (newCatalog != null) {
                catalogChanged = true;
            }
            // Storing under the INSTANCE monitor stops a concurrent loadCache from replacing the
            // new catalog with cached data. If there is still no catalog, the cache is loaded as a
            // fallback before live is set.
            synchronized (INSTANCE) {
                if (newCatalog != null) {
                    catalog = newCatalog;
                } else if (catalog == null) {
                    loadCache(context);
                }
                live = newLive;
            }
            Catalog current = catalog;
            // A non-empty query that differs from the stored selection is saved as the selected
            // profile id.
            String selected = current != null ? current.query : null;
            if (selected == null) {
                selected = "";
            }
            if (selected.length() > 0 && !selected.equals(settings.getSelectedProfileId())) {
                settings.setSelectedProfileId(selected);
            }
            // Each listener's activity gets a UiStateTask posted to its handler, with the flag
            // saying whether the catalog changed. A failure for one listener, such as a null
            // activity, is swallowed, so the others are still notified.
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ScreenListener listener = (ScreenListener) iterator.next();
                try {
                    MainActivity activity = listener.activity;
                    activity.handler.post(new UiStateTask(catalogChanged, activity));
                } catch (Throwable ignored) {}
            }
            // The core can request a single recheck after recheckMs. It bypasses the scheduled
            // field, so it never blocks or replaces a refresh made by scheduleRefresh.
            long recheckMs = response.optLong("recheckMs", 0L);
            if (recheckMs > 0L) {
                scheduler.schedule(new BackgroundTask(context, 11), recheckMs, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The generic cast is erased, so the throw rethrows any Throwable unchanged while callers need
     * no throws clause. The RuntimeException return type lets callers write "throw
     * sneakyThrow(t)", so Java's flow analysis sees a throw. The method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
