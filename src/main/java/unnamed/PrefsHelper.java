package unnamed;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings rules bundled as /velius/settings-rules.json: revision, defaults, set, moves,
 * carries, choices, ranges and the direct DNS table; and dotted-path reads and writes on settings.
 */
public final class PrefsHelper {
    public static final SynchronizedLazy root = new SynchronizedLazy(new ValueLoader(6));
    /** The defaults tree as text, so each use parses a fresh copy. */
    public static final SynchronizedLazy defaults = new SynchronizedLazy(new ValueLoader(7));

    private PrefsHelper() {
    }

    public static JSONObject getRoot() {
        return (JSONObject) root.getValue();
    }

    public static JSONObject schema() {
        return getRoot();
    }

    public static JSONObject getRules() {
        return getRoot();
    }

    /** The value at a dotted path ("app.mode"), or null. */
    public static Object getPath(String path, JSONObject json) {
        Object current = json;
        for (String key : path.split("\\.")) {
            if (!(current instanceof JSONObject)) return null;
            current = ((JSONObject) current).opt(key);
        }
        return current == JSONObject.NULL ? null : current;
    }

    /** Copies src into dst; objects present in both are merged key by key. */
    public static void mergeInto(JSONObject dst, JSONObject src) throws JSONException {
        for (Iterator<String> keys = src.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = src.get(key);
            Object have = dst.opt(key);
            if (value instanceof JSONObject && have instanceof JSONObject) {
                mergeInto((JSONObject) have, (JSONObject) value);
            } else {
                dst.put(key, value);
            }
        }
    }

    private static Object valueOrDefault(String key, JSONObject json) {
        Object value = getPath(key, json);
        if (value == null) {
            value = getPath(key, getRoot().optJSONObject("defaults"));
        }
        return value;
    }

    public static boolean getBoolean(String key, JSONObject json) {
        Object value = valueOrDefault(key, json);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public static int getInt(String key, JSONObject json) {
        Object value = valueOrDefault(key, json);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getString(String key, JSONObject json) {
        Object value = valueOrDefault(key, json);
        return value == null ? "" : value.toString();
    }

    public static String readString(String key, JSONObject json) {
        return getString(key, json).trim();
    }

    /** The current settings' value at a dotted path, or fallback. */
    public static String getPref(String key, String fallback) {
        JSONObject settings = SettingsManager.settings;
        Object value = settings == null ? null : getPath(key, settings);
        return value == null ? fallback : value.toString();
    }

    /** value when it is one of the choices for key, else the default. */
    public static String validate(String key, String value) {
        JSONObject choice = getRoot().optJSONObject("choices").optJSONObject(key);
        JSONArray allowed = choice != null ? choice.optJSONArray("of") : null;
        for (int i = 0; allowed != null && i < allowed.length(); i++) {
            if (allowed.optString(i).equals(value)) return value;
        }
        return allowed == null ? value : getString(key, new JSONObject());
    }

    /** value when it is within the range for key, else the default. */
    public static int validateInt(int value, String key) {
        JSONObject range = getRoot().optJSONObject("ranges").optJSONObject(key);
        if (range == null || (value >= range.optInt("min", value) && value <= range.optInt("max", value))) {
            return value;
        }
        return getInt(key, new JSONObject());
    }

    /** value brought into the range for key. */
    public static int clampInt(int value, String key) {
        JSONObject range = getRoot().optJSONObject("ranges").optJSONObject(key);
        if (range == null) return value;
        return Math.max(range.optInt("min", value), Math.min(range.optInt("max", value), value));
    }

    /** The tree settings:normalize takes: {settings, rules: {revision, defaults, set}}. */
    public static String buildRulesTree(JSONObject settings) throws JSONException {
        JSONObject rules = new JSONObject().put("revision", getRoot().getInt("revision"))
            .put("defaults", new JSONObject((String) defaults.getValue()))
            .put("set", getRoot().optJSONObject("set") != null ? getRoot().optJSONObject("set") : new JSONObject());
        return new JSONObject().put("settings", settings).put("rules", rules).toString();
    }

    /** Writes each change {path, value} into settings; false when a path runs through a non-object. */
    public static boolean applyChanges(JSONObject settings, JSONArray changes) throws JSONException {
        for (int i = 0; i < changes.length(); i++) {
            JSONObject change = changes.getJSONObject(i);
            String[] keys = change.getString("path").split("\\.");
            JSONObject target = settings;
            for (int k = 0; k < keys.length - 1; k++) {
                Object next = target.opt(keys[k]);
                if (next == null) {
                    next = new JSONObject();
                    target.put(keys[k], next);
                }
                if (!(next instanceof JSONObject)) return false;
                target = (JSONObject) next;
            }
            target.put(keys[keys.length - 1], change.get("value"));
        }
        return true;
    }
}
