/*
 * Keeps the app's settings as one JSON tree in static fields, shared by every instance in the
 * process and guarded by LOCK, with a version counter raised on each load, reload and save. The
 * first instance loads the stored text through ConfigLoader and normalizes it onto the schema
 * defaults, and later reads go through getSettings. getSettings also polls the store's stamp, at
 * most every 250 ms, to adopt a newer file. Most setters read the live tree with getSettings,
 * change it in place and pass it to save, which raises the version, schedules an account refresh
 * and schedules a flush. Parsed subscription items are cached per version under a second lock,
 * CACHE_LOCK.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in statics, so every instance sees the same tree; an instance only binds an
 * application context and its preferences file.
 */
public final class SettingsManager {
    /**
     * Replaced as a whole by load, reloadIfChanged and save, but setters also change this same
     * object in place before calling save.
     */
    public static volatile JSONObject settings;
    /**
     * Raised by one on each load, reload and save; the subscription cache is valid only while
     * cachedVersion equals it.
     */
    public static volatile long version;
    /**
     * Parsed form of subscriptions.items, handed out only as copies of the list; may be null,
     * which forces a rebuild.
     */
    public static ArrayList<SubscriptionItem> cachedItems;
    /**
     * Starts at -1, a value version never takes because version starts at 0 and only grows.
     */
    public static long cachedVersion = -1L;
    /**
     * Read under CACHE_LOCK; while true, reloadIfChanged returns before touching the store.
     */
    public static boolean reloadSuspended;
    public static Context appContext;
    /**
     * The second value ConfigLoader returned during load.
     */
    public static volatile boolean settingsRecovered;
    /**
     * Store stamp of the file contents the in-memory tree was last taken from; reloadIfChanged
     * compares against it.
     */
    public static volatile long settingsStamp;
    /**
     * Uptime in milliseconds of the last stamp poll, used to skip polls that come less than 250 ms
     * apart.
     */
    public static volatile long lastStampCheck;
    /**
     * Intrinsic locks are reentrant, so getSettings, load and save can nest inside one another's
     * synchronized blocks on this object.
     */
    public static final Object LOCK = new Object();
    /**
     * A single worker thread, so tasks posted here run one at a time in the order they were
     * submitted.
     */
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(2));
    /**
     * Separate from LOCK so updateCachedProfile and the reload check can touch the cache fields
     * without reading the tree.
     */
    public static final Object CACHE_LOCK = new Object();
    public final Context context;
    public final SharedPreferences prefs;

    /**
     * Stores the application context rather than the one passed in, then calls load, which does
     * nothing if another instance already filled settings.
     */
    public SettingsManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        // Its "settings" string is passed to ConfigLoader.loadConfig in load, next to the settings
        // file.
        SharedPreferences preferences = this.context.getSharedPreferences("velius_settings", Context.MODE_PRIVATE);
        prefs = preferences;
        load();
    }

    // Copies the selected profile and server tweaks from a remote payload into the settings.
    public static void applyRemoteState(JSONObject target, JSONObject remote) throws JSONException {
        // isNull is true both for a missing key and for a JSON null, so only a present, non-null
        // id is copied; if the target has no subscriptions section, the id is dropped.
        if (!remote.isNull("selectedProfileId")) {
            JSONObject subscriptions = target.optJSONObject("subscriptions");
            if (subscriptions != null) {
                subscriptions.put("selectedProfileId", remote.optString("selectedProfileId"));
            }
        }
        // The remote key is "serverTweaks" while the local section is "server_tweaks"; the local
        // section is created if absent.
        JSONObject remoteTweaks = remote.optJSONObject("serverTweaks");
        if (remoteTweaks != null) {
            JSONObject tweaks = target.optJSONObject("server_tweaks");
            if (tweaks == null) {
                tweaks = new JSONObject();
                target.put("server_tweaks", tweaks);
            }
            Iterator<String> keys = remoteTweaks.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Entries that are not JSON objects are skipped and leave any local entry for that
                // key untouched.
                JSONObject tweak = remoteTweaks.optJSONObject(key);
                if (tweak == null) {
                    continue;
                }
                // An explicit null "mux" removes the tweak.
                if (tweak.has("mux") && tweak.isNull("mux")) {
                    tweaks.remove(key);
                    continue;
                }
                // The remote object replaces the whole local entry rather than merging field by
                // field; local keys that the remote does not mention stay as they are.
                tweaks.put(key, tweak);
            }
        }
    }

    // Rebuilds settings on top of the defaults, applying the schema's moves and carries.
    public static JSONObject normalize(JSONObject json, boolean full) {
        // Schema lookups throw JSONException, a checked exception; the catch passes it on
        // unchecked through rethrow.
        try {
            JSONObject result = json;
            // With full false and a non-null json, the input itself comes back unchanged; save
            // takes this path when handed the live tree.
            if (full || json == null) {
                // Parsed from the defaults text on each call, so the result never shares objects
                // with another result.
                result = new JSONObject((String) PrefsHelper.defaults.getValue());
                if (json != null) {
                    // Each move copies the value at path "from" to path "to" in the input json
                    // itself, and only when "to" is still empty, so values already written at the
                    // new path win.
                    JSONArray moves = PrefsHelper.schema().getJSONArray("moves");
                    int length = moves.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject move = moves.getJSONObject(i);
                        String to = move.getString("to");
                        if (PrefsHelper.getPath(to, json) == null) {
                            String from = move.getString("from");
                            Object value = PrefsHelper.getPath(from, json);
                            if (value != null) {
                                // The section is the text before the first dot and the key is
                                // everything after it; for a path "a.b" the value is put into
                                // json.a under "b".
                                int dot = StringUtils.indexOf(to, '.', 0, 6);
                                String section = to.substring(0, dot);
                                JSONObject target = json.optJSONObject(section);
                                if (target == null) {
                                    target = new JSONObject();
                                    json.put(section, target);
                                }
                                dot++;
                                String key = to.substring(dot);
                                // A toString round trip deep-copies objects and arrays, so the
                                // moved value and its source path do not share one mutable object.
                                if (value instanceof JSONObject) {
                                    value = new JSONObject(((JSONObject) value).toString());
                                } else if (value instanceof JSONArray) {
                                    value = new JSONArray(((JSONArray) value).toString());
                                }
                                target.put(key, value);
                            }
                        }
                    }
                    // The input, with moves applied, is then merged into the fresh defaults copy.
                    PrefsHelper.mergeInto(result, json);
                }
                // Carries run even when json is null, so pure defaults also get their derived
                // fields.
                JSONArray carries = PrefsHelper.schema().getJSONArray("carries");
                int length = carries.length();
                carryLoop:
                for (int i = 0; i < length; i++) {
                    JSONObject carry = carries.getJSONObject(i);
                    String to = carry.getString("to");
                    // The current value at "to" is kept only if it is a string listed in
                    // choices[to].of; a non-string, a missing value or an unlisted string is
                    // rederived.
                    Object current = PrefsHelper.getPath(to, result);
                    String sourceKey = null;
                    String currentValue;
                    if (current instanceof String) {
                        currentValue = (String) current;
                    } else {
                        currentValue = null;
                    }
                    // choices must have an entry for every carried path, otherwise getJSONObject
                    // throws and the throw is passed on through rethrow.
                    if (currentValue != null) {
                        JSONObject choices = PrefsHelper.schema().getJSONObject("choices");
                        JSONArray allowed = choices.getJSONObject(to).getJSONArray("of");
                        int allowedLength = allowed.length();
                        for (int j = 0; j < allowedLength; j++) {
                            // Keep a value that is already a valid choice.
                            if (ColorMath.objectsEqual(allowed.optString(j), currentValue)) {
                                continue carryLoop;
                            }
                        }
                    }
                    String from = carry.getString("from");
                    Object source = PrefsHelper.getPath(from, result);
                    JSONObject map = carry.getJSONObject("map");
                    // A missing source becomes the key "", so for example a null source with map
                    // lacking "" yields the carry's "else" value.
                    if (source != null) {
                        sourceKey = source.toString();
                    }
                    if (sourceKey == null) {
                        sourceKey = "";
                    }
                    String mapped = map.optString(sourceKey, carry.getString("else"));
                    // The parent is the whole prefix before the last dot, used as a single
                    // top-level key: "a.b" writes "b" into result.a, creating it if needed.
                    int dot = StringUtils.lastIndexOf(to, '.');
                    JSONObject target = result.optJSONObject(to.substring(0, dot));
                    if (target == null) {
                        target = new JSONObject();
                        result.put(to.substring(0, dot), target);
                    }
                    dot++;
                    target.put(to.substring(dot), mapped);
                }
            }
            // Only full normalization scans the profiles; the scan returns at the first
            // unsupported profile, so later profiles are not checked.
            if (full) {
                JSONObject subscriptions = result.optJSONObject("subscriptions");
                if (subscriptions != null) {
                    JSONArray items = subscriptions.optJSONArray("items");
                    if (items != null) {
                        int length = items.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject item = items.optJSONObject(i);
                            if (item != null) {
                                JSONArray profiles = item.optJSONArray("profiles");
                                if (profiles != null) {
                                    int profilesLength = profiles.length();
                                    for (int j = 0; j < profilesLength; j++) {
                                        // A null entry in profiles is handed to fromJson as well.
                                        if (ProfileFormats.isUnsupportedFormat(Profile.Companion.fromJson(profiles.optJSONObject(j)))) {
                                            // Force a subscription refresh.
                                            try {
                                                JSONObject resultSubscriptions = result.optJSONObject("subscriptions");
                                                if (resultSubscriptions != null) {
                                                    resultSubscriptions.put("lastRefreshAt", 0L);
                                                    return result;
                                                }
                                                return result;
                                            } catch (JSONException e) {
                                                return result;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Replaces one profile in the cached subscription list, or drops the cache if it can't.
    public static void updateCachedProfile(String subscriptionId, JSONObject profileJson) {
        // Takes only CACHE_LOCK; setLatency calls this while it already holds LOCK.
        synchronized (SettingsManager.CACHE_LOCK) {
            ArrayList<SubscriptionItem> cached = SettingsManager.cachedItems;
            // With no cache there is nothing to patch; the next getSubscriptionItems parses the
            // tree, which already holds the change.
            if (cached != null) {
                // A cache from an older version is left alone because the next read rebuilds it
                // anyway.
                if (cachedVersion != version) {
                    return;
                }
                Profile profile = Profile.Companion.fromJson(profileJson);
                int size = cached.size();
                // index ends at the position of the first item whose id matches, or -1 when none
                // does.
                int index = 0;
                int i = 0;
                while (true) {
                    if (i >= size) {
                        index = -1;
                        break;
                    }
                    SubscriptionItem candidate = cached.get(i);
                    i++;
                    if (ColorMath.objectsEqual(candidate.id, subscriptionId)) {
                        break;
                    }
                    index++;
                }
                // A new profile list, a new item and a new outer list are built instead of
                // changing the cached ones, which earlier callers may still reach through their
                // copied lists.
                if (profile != null && index >= 0) {
                    SubscriptionItem item = cached.get(index);
                    Iterable profiles = item.profiles;
                    ArrayList<Profile> updatedProfiles = new ArrayList<>(IterableUtils.collectionSizeOrDefault(profiles, 10));
                    for (Profile existing : (Iterable<Profile>) profiles) {
                        if (ColorMath.objectsEqual(existing.id, profile.id)) {
                            // Every profile with the same id as the updated one is replaced.
                            existing = profile;
                        }
                        updatedProfiles.add(existing);
                    }
                    ArrayList<SubscriptionItem> updated = new ArrayList<>(cached);
                    updated.set(index,
                            new SubscriptionItem(item.id, item.name, item.url, item.enabled, item.lastRefreshAt,
                            item.lastError, updatedProfiles, item.meta));
                    SettingsManager.cachedItems = updated;
                    return;
                }
                // An unparseable profile or an unknown subscription id drops the cache, so the
                // next read rebuilds it from the tree.
                SettingsManager.cachedItems = null;
                return;
            }
        }
    }

    // Alphabet leaves out easily confused characters.
    public static String randomToken(int length) {
        // A fresh SecureRandom on each call; nothing is kept between tokens.
        Random random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // The bound 56 equals the alphabet's length, so each position can hold any of its
            // characters; randomToken(6) yields 6 characters.
            builder.append("abcdefghijkmnopqrstuvwxyzACDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(56)));
        }
        return builder.toString();
    }

    /**
     * The user is a fixed prefix plus 6 random characters and the password is 20; holding LOCK
     * keeps another save from landing between the write and the read-back.
     */
    public final JSONObject regenerateSocksAuth() {
        JSONObject auth;
        synchronized (LOCK) {
            setSocksAuth("velius-".concat(randomToken(6)), randomToken(20));
            auth = getSocksAuth();
        }
        return auth;
    }

    // Reloads settings written by another process, keeping the measured latencies.
    public final void reloadIfChanged() {
        // Uptime is monotonic, so wall-clock changes do not affect the throttle; calls at 1000 and
        // 1100 ms poll once, and the next poll comes at 1250 ms or later.
        long now = SystemClock.uptimeMillis();
        if (now - lastStampCheck >= 250L) {
            // Set before any other check, so a suspended reload or a failed parse also waits the
            // full 250 ms before the next try.
            lastStampCheck = now;
            boolean suspended;
            synchronized (SettingsManager.CACHE_LOCK) {
                suspended = SettingsManager.reloadSuspended;
            }
            if (suspended) {
                return;
            }
            // A zero stamp, or one equal to the adopted stamp, means nothing new is adopted.
            long stamp = SettingsStore.getSettingsStamp(context);
            if (stamp != 0L && stamp != settingsStamp) {
                // Unlike load, no preferences fallback text is passed here, only the settings
                // file.
                String text = (String) ConfigLoader.loadConfig(SettingsStore.openSettingsFile(context), null).first;
                if (text != null) {
                    JSONObject stored;
                    try {
                        stored = new JSONObject(text);
                    } catch (JSONException e) {
                        // Unparseable text leaves the current tree and settingsStamp as they are,
                        // so the same file is tried again on the next poll.
                        return;
                    }
                    // Full normalization gives the file from the other process the same defaults,
                    // moves and carries as a local load.
                    JSONObject fresh = normalize(stored, true);
                    JSONObject previous = SettingsManager.settings;
                    if (previous != null) {
                        // Latencies are keyed by profile id, so a later profile with the same id
                        // overwrites an earlier one; zero values are not carried and profiles
                        // without an id share the key "".
                        HashMap<String, Long> latencies = new HashMap<>();
                        JSONObject previousSubscriptions = previous.optJSONObject("subscriptions");
                        if (previousSubscriptions != null) {
                            JSONArray previousItems = previousSubscriptions.optJSONArray("items");
                            if (previousItems != null) {
                                int length = previousItems.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject item = previousItems.optJSONObject(i);
                                    if (item != null) {
                                        JSONArray profiles = item.optJSONArray("profiles");
                                        if (profiles != null) {
                                            int profilesLength = profiles.length();
                                            for (int j = 0; j < profilesLength; j++) {
                                                JSONObject profile = profiles.optJSONObject(j);
                                                if (profile != null) {
                                                    long latency = profile.optLong("latencyMs", 0L);
                                                    if (latency != 0L) {
                                                        latencies.put(profile.optString("id", ""), latency);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Each fresh profile whose id was measured gets that latency, so
                                // values held only in memory survive the reload.
                                JSONObject freshSubscriptions = fresh.optJSONObject("subscriptions");
                                if (freshSubscriptions != null) {
                                    JSONArray freshItems = freshSubscriptions.optJSONArray("items");
                                    if (freshItems != null) {
                                        int itemsLength = freshItems.length();
                                        for (int i = 0; i < itemsLength; i++) {
                                            JSONObject item = freshItems.optJSONObject(i);
                                            if (item != null) {
                                                JSONArray profiles = item.optJSONArray("profiles");
                                                if (profiles != null) {
                                                    int profilesLength = profiles.length();
                                                    for (int j = 0; j < profilesLength; j++) {
                                                        JSONObject profile = profiles.optJSONObject(j);
                                                        if (profile != null) {
                                                            Long latency = latencies.get(profile.optString("id", ""));
                                                            if (latency != null) {
                                                                long latencyValue = latency.longValue();
                                                                try {
                                                                    profile.put("latencyMs", latencyValue);
                                                                } catch (JSONException e) {}
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The whole tree is swapped and the version raised, which invalidates the
                    // cached subscription items.
                    SettingsManager.settings = fresh;
                    SettingsManager.version += 1L;
                    AccountManager.scheduleRefresh(context);
                    // Recorded last, after the swap, so a parse failure above leaves the old stamp
                    // and the file is retried.
                    settingsStamp = stamp;
                }
            }
        }
    }

    /**
     * Removes every item with that id; an unknown id still goes through saveSubscriptions.
     */
    public final void removeSubscription(String id) {
        synchronized (SettingsManager.LOCK) {
            ArrayList<SubscriptionItem> items = getSubscriptionItems();
            ArrayList<SubscriptionItem> remaining = new ArrayList<>();
            int size = items.size();
            int i = 0;
            while (i < size) {
                SubscriptionItem item = items.get(i);
                i++;
                if (!ColorMath.objectsEqual(item.id, id)) {
                    remaining.add(item);
                }
            }
            // saveSubscriptions also stamps lastRefreshAt with the current time, so a removal
            // counts as a refresh.
            saveSubscriptions(remaining, null);
        }
    }

    /**
     * Keeps order and length: items with a matching id are swapped for the new one, and a new id
     * is not appended.
     */
    public final void replaceSubscription(SubscriptionItem item) {
        synchronized (SettingsManager.LOCK) {
            ArrayList<SubscriptionItem> items = getSubscriptionItems();
            ArrayList<SubscriptionItem> updated = new ArrayList<>(IterableUtils.collectionSizeOrDefault(items, 10));
            int size = items.size();
            int i = 0;
            while (i < size) {
                SubscriptionItem existing = items.get(i);
                i++;
                if (ColorMath.objectsEqual(existing.id, item.id)) {
                    existing = item;
                }
                updated.add(existing);
            }
            // Saved even when nothing matched.
            saveSubscriptions(updated, null);
        }
    }

    /**
     * Passing the live tree, as the setters do, makes json equal settings, so normalize returns it
     * unchanged; any other object is rebuilt fully on top of the defaults.
     */
    public final void save(JSONObject json) {
        synchronized (LOCK) {
            settings = normalize(json, json != settings);
            version += 1L;
            AccountManager.scheduleRefresh(context);
            SettingsStore.scheduleFlush(context);
        }
    }

    /**
     * Items are serialized in list order with toJson and replace subscriptions.items wholesale.
     */
    public final void saveSubscriptions(ArrayList<SubscriptionItem> items, JSONObject remote) {
        synchronized (LOCK) {
            JSONObject current = getSettings();
            JSONArray array = new JSONArray();
            int size = items.size();
            int i = 0;
            while (i < size) {
                SubscriptionItem item = items.get(i);
                i++;
                array.put(item.toJson());
            }
            try {
                JSONObject subscriptions = current.optJSONObject("subscriptions");
                if (subscriptions != null) {
                    subscriptions.put("items", array);
                }
                if (subscriptions != null) {
                    // Wall-clock milliseconds, written whenever the section exists, whether or not
                    // the items changed.
                    subscriptions.put("lastRefreshAt", System.currentTimeMillis());
                }
                // Applied after the items, so a remote selectedProfileId overrides the one in the
                // tree; a JSONException here is swallowed and save still runs.
                if (remote != null) {
                    applyRemoteState(current, remote);
                }
            } catch (JSONException e) {}
            save(current);
        }
    }

    /**
     * The flag is written only if the app section exists, but save runs either way.
     */
    public final void setAutoStart(boolean enabled) {
        synchronized (LOCK) {
            JSONObject current = getSettings();
            try {
                JSONObject app = current.optJSONObject("app");
                if (app != null) {
                    app.put("autoStart", enabled);
                }
            } catch (JSONException e) {}
            save(current);
        }
    }

    /**
     * A mode not listed in choices["app.mode"].of is ignored and nothing is saved; schema lookup
     * failures are passed on through rethrow.
     */
    public final void setAppMode(String mode) {
        try {
            JSONObject choices = PrefsHelper.schema().getJSONObject("choices");
            JSONArray allowed = choices.getJSONObject("app.mode").getJSONArray("of");
            int length = allowed.length();
            for (int i = 0; i < length; i++) {
                // Matching is exact string equality against each allowed value.
                if (ColorMath.objectsEqual(allowed.optString(i), mode)) {
                    JSONObject current = getSettings();
                    try {
                        JSONObject app = current.optJSONObject("app");
                        if (app != null) {
                            app.put("mode", mode);
                        }
                    } catch (JSONException e) {}
                    save(current);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The id is stored without checking that any profile has it; an empty id makes
     * getSelectedProfile fall back.
     */
    public final void setSelectedProfileId(String id) {
        synchronized (SettingsManager.LOCK) {
            JSONObject current = getSettings();
            try {
                JSONObject subscriptions = current.optJSONObject("subscriptions");
                if (subscriptions != null) {
                    subscriptions.put("selectedProfileId", id);
                }
            } catch (JSONException e) {}
            save(current);
            Context context = this.context;
            // Posted after save, so the task runs on the worker thread once the new id is already
            // in the tree.
            executor.execute(new BackgroundTask(context, 13));
        }
    }

    /**
     * Keeps the set of disabled keys: enabling removes the key, disabling adds it, and a missing
     * app section returns without saving.
     */
    public final void setSmartRuleEnabled(String key, boolean enabled) {
        JSONObject current = getSettings();
        try {
            JSONObject app = current.optJSONObject("app");
            if (app == null) {
                return;
            }
            Set smartOff = getSmartOff();
            // A LinkedHashSet keeps the existing order and drops duplicates; with off = [a, b],
            // enabling a stores [b] and disabling c stores [a, b, c].
            Set<String> updated = new LinkedHashSet<>(smartOff);
            if (enabled) {
                updated.remove(key);
            } else {
                updated.add(key);
            }
            app.put("smartOff", new JSONArray(CollectionUtils.toList(updated)));
        } catch (JSONException e) {}
        save(current);
    }

    /**
     * Creates the app section if missing, so this always has a place to write.
     */
    public final void setSocksAuth(String user, String password) {
        JSONObject current = getSettings();
        try {
            JSONObject app = current.optJSONObject("app");
            if (app == null) {
                app = new JSONObject();
                current.put("app", app);
            }
            // Only a pair with both parts non-blank is stored; otherwise socksAuth is removed
            // entirely, not left half filled.
            if (!StringUtils.isBlank(user) && !StringUtils.isBlank(password)) {
                app.put("socksAuth", new JSONObject().put("user", user).put("password", password));
            } else {
                app.remove("socksAuth");
            }
        } catch (JSONException e) {}
        save(current);
    }

    /**
     * The port passes through PrefsHelper.clampInt under the key "ports.socksPort" before it is
     * stored.
     */
    public final void setSocksPort(int port) {
        JSONObject current = getSettings();
        try {
            JSONObject ports = current.optJSONObject("ports");
            if (ports != null) {
                ports.put("socksPort", PrefsHelper.clampInt(port, "ports.socksPort"));
            }
        } catch (JSONException e) {}
        save(current);
    }

    /**
     * The value goes to meta.user.intervalHours of the first item with this id; an unknown id
     * returns without saving.
     */
    public final void setSubscriptionInterval(int hours, String id) {
        ArrayList<SubscriptionItem> items = getSubscriptionItems();
        int size = items.size();
        int i = 0;
        SubscriptionItem found;
        do {
            if (i >= size) {
                found = null;
                break;
            }
            found = items.get(i);
            i++;
        } while (!ColorMath.objectsEqual(found.id, id));
        SubscriptionItem item = found;
        if (item == null) {
            return;
        }
        // The item's own meta object is edited in place and then passed into the rebuilt item.
        JSONObject meta = item.meta;
        try {
            JSONObject user = meta.optJSONObject("user");
            if (user == null) {
                user = new JSONObject();
                meta.put("user", user);
            }
            user.put("intervalHours", PrefsHelper.clampInt(hours, "subscription.intervalHours"));
        } catch (JSONException e) {}
        // Goes through replaceSubscription, so the tree is saved and the version raised.
        replaceSubscription(new SubscriptionItem(item.id, item.name, item.url, item.enabled, item.lastRefreshAt, item.lastError,
                item.profiles, meta));
    }

    /**
     * Clamped by PrefsHelper.clampInt under "subscriptions.refreshHours".
     */
    public final void setRefreshHours(int hours) {
        JSONObject current = getSettings();
        try {
            JSONObject subscriptions = current.optJSONObject("subscriptions");
            if (subscriptions != null) {
                subscriptions.put("refreshHours", PrefsHelper.clampInt(hours, "subscriptions.refreshHours"));
            }
        } catch (JSONException e) {}
        save(current);
    }

    /**
     * Reads app.smartOff as strings, drops empty ones and returns them as a set.
     */
    public final Set getSmartOff() {
        JSONObject app = getSettings().optJSONObject("app");
        if (app != null) {
            JSONArray array = app.optJSONArray("smartOff");
            if (array != null) {
                int length = array.length();
                int i = 0;
                Iterable indices = IntRanges.until(0, length);
                ArrayList<String> values = new ArrayList<>(IterableUtils.collectionSizeOrDefault(indices, 10));
                Iterator iterator = indices.iterator();
                while (iterator.hasNext()) {
                    values.add(array.optString(((IndexIterator) iterator).nextInt()));
                }
                Collection<String> nonEmpty = new ArrayList<>();
                int size = values.size();
                while (i < size) {
                    String value = values.get(i);
                    i++;
                    if (value.length() > 0) {
                        nonEmpty.add(value);
                    }
                }
                // Duplicate entries in the array collapse to one.
                return CollectionUtils.toSet(nonEmpty);
            }
        }
        // DefaultFeatureSet.EMPTY is returned when the section or the array is missing.
        return DefaultFeatureSet.EMPTY;
    }

    /**
     * Returns items in the order of the catalog's pinnedIds; ids with no item are skipped, and a
     * repeated id yields the same item twice.
     */
    public final ArrayList<SubscriptionItem> pinnedItems() {
        Iterable pinnedIds = AccountManager.getCatalog(context).pinnedIds;
        ArrayList<SubscriptionItem> items = getSubscriptionItems();
        ArrayList<SubscriptionItem> result = new ArrayList<>();
        // Each pinned id scans the whole item list, keeping only its first match.
        for (String id : (Iterable<String>) pinnedIds) {
            int size = items.size();
            int i = 0;
            SubscriptionItem found;
            do {
                if (i >= size) {
                    found = null;
                    break;
                }
                found = items.get(i);
                i++;
            } while (!ColorMath.objectsEqual(found.id, id));
            if (found != null) {
                result.add(found);
            }
        }
        return result;
    }

    /**
     * Prefixes the key with "subscriptions.", so "x" reads the boolean at subscriptions.x.
     */
    public final boolean hasSubscriptionKey(String key) {
        return hasSetting("subscriptions.".concat(key));
    }

    /**
     * Changes the first profile with this id in the live tree without calling save, so the version
     * stays the same and the cached items are patched instead.
     */
    public final void setLatency(String profileId, long latencyMs) {
        synchronized (SettingsManager.LOCK) {
            JSONObject subscriptions = getSettings().optJSONObject("subscriptions");
            JSONArray items;
            if (subscriptions != null) {
                items = subscriptions.optJSONArray("items");
            } else {
                items = null;
            }
            if (items != null) {
                int length = items.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = items.optJSONObject(i);
                    JSONArray profiles;
                    if (item != null) {
                        profiles = item.optJSONArray("profiles");
                    } else {
                        profiles = null;
                    }
                    if (profiles != null) {
                        int profilesLength = profiles.length();
                        for (int j = 0; j < profilesLength; j++) {
                            JSONObject profile = profiles.optJSONObject(j);
                            if (profile != null && profileId.equals(profile.optString("id", ""))) {
                                // An unchanged latency returns without touching the tree or the
                                // cache.
                                if (profile.optLong("latencyMs", 0L) == latencyMs) {
                                    return;
                                }
                                // A JSONException is swallowed, and the cache is patched from the
                                // profile as it then stands.
                                try {
                                    profile.put("latencyMs", latencyMs);
                                } catch (JSONException e) {}
                                String subscriptionId = item.optString("id", "");
                                // The subscription id comes from the enclosing item; an item
                                // without an id gives "", which updateCachedProfile matches
                                // against cached ids.
                                updateCachedProfile(subscriptionId, profile);
                                return;
                            }
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Returns the first item with the fixed account id, or null when there is none.
     */
    public final SubscriptionItem getAccountSubscription() {
        ArrayList<SubscriptionItem> items = getSubscriptionItems();
        int size = items.size();
        int i = 0;
        while (true) {
            SubscriptionItem item;
            if (i < size) {
                item = items.get(i);
                i++;
                if (!ColorMath.objectsEqual(item.id, "velius-account")) {
                    continue;
                }
            } else {
                item = null;
            }
            return item;
        }
    }

    /**
     * Same lookup as pinnedItems, but driven by the catalog's visibleIds.
     */
    public final ArrayList<SubscriptionItem> getVisibleSubscriptions() {
        Iterable visibleIds = AccountManager.getCatalog(context).visibleIds;
        ArrayList<SubscriptionItem> items = getSubscriptionItems();
        ArrayList<SubscriptionItem> result = new ArrayList<>();
        // Order and duplicates follow visibleIds; ids with no matching item are left out.
        for (String id : (Iterable<String>) visibleIds) {
            int size = items.size();
            int i = 0;
            SubscriptionItem found;
            do {
                if (i >= size) {
                    found = null;
                    break;
                }
                found = items.get(i);
                i++;
            } while (!ColorMath.objectsEqual(found.id, id));
            if (found != null) {
                result.add(found);
            }
        }
        return result;
    }

    /**
     * The subscriptions that smart mode can use, in the order of the catalog's smart ids.
     */
    public final ArrayList<SubscriptionItem> getSmartCandidates() {
        ArrayList<SubscriptionItem> result = new ArrayList<>();
        ArrayList<SubscriptionItem> items = getSubscriptionItems();
        // For each smart id the first item with that id is added; ids with no item are skipped.
        for (String id : (Iterable<String>) AccountManager.getCatalog(context).smartIds) {
            for (SubscriptionItem item : items) {
                if (item.id.equals(id)) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The subscriptions refreshed once after an app update: those with an http(s) link.
     */
    public final ArrayList getPendingItems() {
        ArrayList<SubscriptionItem> result = new ArrayList<>();
        for (SubscriptionItem item : getSubscriptionItems()) {
            // The link is trimmed so leading spaces don't hide the scheme, and the prefix test is
            // case-sensitive.
            if (item.url.trim().startsWith("http")) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The key is a dotted path read from the current tree through PrefsHelper.getString.
     */
    public final String getStringSetting(String key) {
        return PrefsHelper.getString(key, getSettings());
    }

    // Loads the stored settings once; latencies from an earlier run are reset.
    public final void load() {
        // Runs only while settings is null, so building more instances does not reload.
        synchronized (SettingsManager.LOCK) {
            if (settings == null) {
                ConfigFiles files = SettingsStore.openSettingsFile(context);
                SharedPreferences prefs = this.prefs;
                JSONObject stored = null;
                // loadConfig receives the settings file and the preferences copy, and returns the
                // text together with a recovered flag.
                ChatTurn loaded = ConfigLoader.loadConfig(files, prefs.getString("settings", null));
                String text = (String) loaded.first;
                boolean recovered = (Boolean) loaded.second;
                if (text != null) {
                    try {
                        stored = new JSONObject(text);
                    } catch (JSONException e) {}
                }
                // Missing or unparseable text leaves stored null, and normalize then yields pure
                // defaults with carries applied.
                JSONObject loadedSettings = normalize(stored, true);
                JSONObject subscriptions = loadedSettings.optJSONObject("subscriptions");
                if (subscriptions != null) {
                    JSONArray items = subscriptions.optJSONArray("items");
                    if (items != null) {
                        int length = items.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject item = items.optJSONObject(i);
                            if (item != null) {
                                JSONArray profiles = item.optJSONArray("profiles");
                                if (profiles != null) {
                                    int profilesLength = profiles.length();
                                    for (int j = 0; j < profilesLength; j++) {
                                        JSONObject profile = profiles.optJSONObject(j);
                                        if (profile != null && profile.optLong("latencyMs", 0L) != 0L) {
                                            try {
                                                profile.put("latencyMs", 0L);
                                            } catch (JSONException e) {}
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The tree is published before the version is raised, both under LOCK.
                settings = loadedSettings;
                SettingsManager.version += 1L;
                AccountManager.scheduleRefresh(context);
                settingsRecovered = recovered;
                // Recording the current stamp keeps reloadIfChanged from re-reading the file that
                // was just loaded.
                settingsStamp = SettingsStore.getSettingsStamp(context);
                lastStampCheck = SystemClock.uptimeMillis();
                // The flush writes the normalized tree, including the reset latencies, back to the
                // store.
                SettingsStore.scheduleFlush(context);
                return;
            }
        }
    }

    /**
     * An existing pair is kept only if both user and password are non-empty; a user with an empty
     * password gets both parts replaced.
     */
    public final JSONObject getOrCreateSocksAuth() {
        synchronized (SettingsManager.LOCK) {
            JSONObject auth = getSocksAuth();
            String user = auth.optString("user", "");
            if (user.length() > 0) {
                String password = auth.optString("password", "");
                if (password.length() > 0) {
                    return auth;
                }
            }
            return regenerateSocksAuth();
        }
    }

    /**
     * Reads a boolean at a dotted path through PrefsHelper.getBoolean.
     */
    public final boolean hasSetting(String key) {
        return PrefsHelper.getBoolean(key, getSettings());
    }

    /** Whether the account is in its grace period: the core's catalog has its grace block active. */
    public final boolean isInGrace() {
        // Reads the catalog already held by AccountManager without fetching one, so it gives false
        // while none is set.
        Catalog current = AccountManager.catalog;
        return current != null && current.graceActive;
    }

    /**
     * Holding LOCK, this either picks up a newer stored file through reloadIfChanged or loads the
     * settings when none are held.
     */
    public final JSONObject getSettings() {
        JSONObject current;
        synchronized (SettingsManager.LOCK) {
            // The poll is made only after a first load; the 250 ms throttle keeps frequent getters
            // cheap.
            if (SettingsManager.settings != null) {
                reloadIfChanged();
            }
            current = SettingsManager.settings;
            if (current == null) {
                load();
                return SettingsManager.settings;
            }
        }
        return current;
    }

    /**
     * Grace mode overrides the stored mode and reports "telegram".
     */
    public final String getAppMode() {
        if (isTelegramMode()) {
            return "telegram";
        }
        return getStringSetting("app.mode");
    }

    /**
     * Trims each server, skips blanks and joins the rest with newlines: [" a ", "", "b"] gives
     * "a\nb"; a missing section or array gives "".
     */
    public final String getCustomDnsServers() {
        JSONObject dns = getSettings().optJSONObject("dns");
        if (dns != null) {
            JSONArray array = dns.optJSONArray("customServers");
            if (array != null) {
                StringBuilder builder = new StringBuilder();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    String server = array.optString(i, "");
                    String trimmed = StringUtils.trim(server).toString();
                    // The separator is added only before the second and later entries, so there is
                    // no leading or trailing newline.
                    if (trimmed.length() != 0) {
                        if (builder.length() > 0) {
                            builder.append('\n');
                        }
                        builder.append(trimmed);
                    }
                }
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * Flattens the profiles of every subscription in list order into a new list.
     */
    public final ArrayList<Profile> getAllProfiles() {
        ArrayList<Profile> profiles;
        synchronized (LOCK) {
            ArrayList<SubscriptionItem> items = getSubscriptionItems();
            profiles = new ArrayList<>();
            int size = items.size();
            int i = 0;
            while (i < size) {
                SubscriptionItem item = items.get(i);
                i++;
                ProfileCollector.addAll(profiles, item.profiles);
            }
        }
        return profiles;
    }

    // Falls back to the first non-Xray profile (or the first one) and selects it.
    public final Profile getSelectedProfile() {
        Profile profile;
        synchronized (LOCK) {
            ArrayList<Profile> profiles = getAllProfiles();
            String selectedId = getSelectedProfileId();
            int size = profiles.size();
            int i = 0;
            // Returns the first profile whose id equals the selected id.
            do {
                if (i >= size) {
                    if (!profiles.isEmpty()) {
                        Profile fallback = null;
                        int fallbackSize = profiles.size();
                        int j = 0;
                        while (j < fallbackSize) {
                            Profile candidate = profiles.get(j);
                            j++;
                            if (!ProfileFormats.isXrayConfig(candidate)) {
                                fallback = candidate;
                                break;
                            }
                        }
                        // When every profile is an Xray config, the first profile is used; for
                        // selected "" and profiles [Xray A, B], B is chosen.
                        if (fallback == null) {
                            fallback = profiles.get(0);
                        }
                        // The fallback is saved as the selection, which also posts the background
                        // task; an empty profile list returns null without saving.
                        setSelectedProfileId(fallback.id);
                        return fallback;
                    }
                    return null;
                }
                profile = profiles.get(i);
                i++;
            } while (!ColorMath.objectsEqual(profile.id, selectedId));
        }
        return profile;
    }

    /**
     * Gives "" when the subscriptions section is missing.
     */
    public final String getSelectedProfileId() {
        String id;
        synchronized (LOCK) {
            JSONObject subscriptions = getSettings().optJSONObject("subscriptions");
            if (subscriptions == null || (id = subscriptions.optString("selectedProfileId", "")) == null) {
                id = "";
            }
        }
        return id;
    }

    /**
     * A present socksAuth object is returned live, so editing it changes the tree without a save;
     * otherwise a new empty object is returned.
     */
    public final JSONObject getSocksAuth() {
        JSONObject app = getSettings().optJSONObject("app");
        if (app != null) {
            JSONObject auth = app.optJSONObject("socksAuth");
            if (auth != null) {
                return auth;
            }
        }
        return new JSONObject();
    }

    /**
     * Read under LOCK through getIntSetting.
     */
    public final int getSocksPort() {
        int port;
        synchronized (LOCK) {
            port = getIntSetting("ports.socksPort");
        }
        return port;
    }

    // Parsed subscription items, cached per settings version.
    public final ArrayList<SubscriptionItem> getSubscriptionItems() {
        synchronized (LOCK) {
            JSONObject current = getSettings();
            // Read after getSettings, so a reload done inside that call is already counted.
            long currentVersion = SettingsManager.version;
            Object cacheLock = SettingsManager.CACHE_LOCK;
            synchronized (cacheLock) {
                ArrayList<SubscriptionItem> cached = SettingsManager.cachedItems;
                // A hit returns a copy of the list, so callers can add or remove entries without
                // altering the cache.
                if (cached != null && cachedVersion == currentVersion) {
                    return new ArrayList<>(cached);
                }
            }
            JSONObject subscriptions = current.optJSONObject("subscriptions");
            JSONArray array;
            if (subscriptions != null) {
                array = subscriptions.optJSONArray("items");
            } else {
                array = null;
            }
            ArrayList<SubscriptionItem> items = new ArrayList<>();
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    SubscriptionItem item = SubscriptionItem.Companion.fromJson(array.optJSONObject(i));
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
            synchronized (SettingsManager.CACHE_LOCK) {
                // The list is published only if no save or reload raised the version while it was
                // parsed, so a list from an older tree is never marked current.
                if (SettingsManager.version == currentVersion) {
                    SettingsManager.cachedItems = items;
                    cachedVersion = currentVersion;
                }
            }
            return new ArrayList<>(items);
        }
    }

    /**
     * Fetches the catalog through getCatalog(context), unlike isInGrace, which reads the field
     * directly.
     */
    public final boolean isTelegramMode() {
        return AccountManager.getCatalog(context).graceActive;
    }

    /**
     * A key is enabled unless it appears in the off list: app.smartOff for "smart",
     * app.modeOff[mode] for any other mode.
     */
    public final boolean isRuleEnabled(String mode, String key) {
        if (mode.equals("smart")) {
            return !getSmartOff().contains(key);
        }
        return !getModeOff(mode).contains(key);
    }

    /**
     * Turns a subscription on or off for a mode: "smart" through app.smartOff, other modes
     * through app.modeOff[mode] (the lists isRuleEnabled reads).
     */
    public final void setRuleEnabled(String mode, String key, boolean enabled) {
        if (mode.equals("smart")) {
            setSmartRuleEnabled(key, enabled);
            return;
        }
        // A missing app section returns without saving, while a missing modeOff object is created.
        JSONObject current = getSettings();
        try {
            JSONObject app = current.optJSONObject("app");
            if (app == null) {
                return;
            }
            // Same set rules as setSmartRuleEnabled: order is kept, duplicates are dropped, and
            // enabling a key that is not listed changes nothing.
            Set<String> updated = new LinkedHashSet<>(getModeOff(mode));
            if (enabled) {
                updated.remove(key);
            } else {
                updated.add(key);
            }
            // Only this mode's array is replaced; the lists of other modes stay as they are.
            JSONObject modeOff = app.optJSONObject("modeOff");
            if (modeOff == null) {
                modeOff = new JSONObject();
                app.put("modeOff", modeOff);
            }
            modeOff.put(mode, new JSONArray(CollectionUtils.toList(updated)));
        } catch (JSONException e) {}
        save(current);
    }

    /**
     * Same filtering as getSmartOff, applied to app.modeOff[mode]; a missing section, object or
     * array gives DefaultFeatureSet.EMPTY.
     */
    public final Set getModeOff(String mode) {
        JSONObject app = getSettings().optJSONObject("app");
        if (app != null) {
            JSONObject modeOff = app.optJSONObject("modeOff");
            if (modeOff != null) {
                JSONArray array = modeOff.optJSONArray(mode);
                if (array != null) {
                    int length = array.length();
                    int i = 0;
                    IndexRange indices = IntRanges.until(0, length);
                    ArrayList<String> values = new ArrayList<>(IterableUtils.collectionSizeOrDefault(indices, 10));
                    Iterator iterator = indices.iterator();
                    while (true) {
                        IndexIterator indexIterator = (IndexIterator) iterator;
                        if (!indexIterator.hasNext) {
                            break;
                        }
                        values.add(array.optString(indexIterator.nextInt()));
                    }
                    ArrayList<String> nonEmpty = new ArrayList<>();
                    int size = values.size();
                    while (i < size) {
                        String value = values.get(i);
                        i++;
                        if (value.length() > 0) {
                            nonEmpty.add(value);
                        }
                    }
                    return CollectionUtils.toSet(nonEmpty);
                }
            }
        }
        return DefaultFeatureSet.EMPTY;
    }

    /**
     * Reads an integer at a dotted path through PrefsHelper.getInt.
     */
    public final int getIntSetting(String key) {
        return PrefsHelper.getInt(key, getSettings());
    }

    /**
     * The value is written only when the app section exists; save runs either way.
     */
    public final void setAppBoolean(String key, boolean value) {
        JSONObject current = getSettings();
        try {
            JSONObject app = current.optJSONObject("app");
            if (app != null) {
                app.put(key, value);
            }
        } catch (JSONException e) {}
        save(current);
    }

    /**
     * Creates the dns section if missing before writing the value.
     */
    public final void setDnsString(String key, String value) {
        JSONObject current = getSettings();
        try {
            JSONObject dns = current.optJSONObject("dns");
            if (dns == null) {
                dns = new JSONObject();
                current.put("dns", dns);
            }
            dns.put(key, value);
        } catch (JSONException e) {}
        save(current);
    }

    /**
     * Creates the subscriptions section if missing before writing the flag.
     */
    public final void setSubscriptionBoolean(String key, boolean value) {
        JSONObject current = getSettings();
        try {
            JSONObject subscriptions = current.optJSONObject("subscriptions");
            if (subscriptions == null) {
                subscriptions = new JSONObject();
                current.put("subscriptions", subscriptions);
            }
            subscriptions.put(key, value);
        } catch (JSONException e) {}
        save(current);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so a checked exception leaves without being
        // declared; the RuntimeException return type only lets callers write "throw rethrow(t)" so
        // the catch block ends in a throw.
        throw (T) thrown;
    }
}
