// Stands in for the native core's subscription rules (sub:meta, sub:account-meta, sub:due, sub:refresh-command) and settings:normalize.
package com.dordarex.core.velius;

import java.time.Instant;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

final class Subs {
    private Subs() {}

    /** sub:meta {url, headers | output}: the subscription's meta from its response headers. */
    static JSONObject meta(JSONObject a) throws Exception {
        JSONObject headers = a.optJSONObject("headers");
        if (headers == null) {
            // exec fetch's stderr: a status line, then "name: value" lines.
            headers = new JSONObject();
            for (String line : a.optString("output").split("\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && !line.startsWith("HTTP ")) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
        }
        return new JSONObject().put("meta", fromHeaders(headers));
    }

    /** sub:account-meta {data: {headers, update_interval_hours, edition}, extra}. */
    static JSONObject accountMeta(JSONObject a) throws Exception {
        JSONObject data = a.optJSONObject("data");
        if (data == null) data = new JSONObject();
        JSONObject headers = new JSONObject();
        JSONObject given = data.optJSONObject("headers");
        for (Iterator<String> k = given != null ? given.keys() : new JSONObject().keys(); k.hasNext(); ) {
            String name = k.next();
            headers.put(name.toLowerCase(), given.get(name));
        }
        JSONObject meta = fromHeaders(headers).put("edition", data.optString("edition")).put("account", a.optBoolean("extra"));
        if (data.optInt("update_interval_hours") > 0) meta.put("updateIntervalHours", data.optInt("update_interval_hours"));
        return new JSONObject().put("meta", meta);
    }

    private static JSONObject fromHeaders(JSONObject h) throws Exception {
        JSONObject meta = new JSONObject();
        String title = text(h.optString("profile-title"));
        if (!title.isEmpty()) meta.put("title", title);
        String announce = text(h.optString("announce", h.optString("announcement")));
        if (!announce.isEmpty()) meta.put("announcement", announce);
        if (h.optInt("profile-update-interval") > 0) meta.put("updateIntervalHours", h.optInt("profile-update-interval"));
        if (!h.optString("support-url").isEmpty()) meta.put("supportUrl", h.optString("support-url"));
        if (!h.optString("profile-web-page-url").isEmpty()) meta.put("webPageUrl", h.optString("profile-web-page-url"));
        String info = h.optString("subscription-userinfo");
        if (!info.isEmpty()) {
            long up = 0, down = 0, total = 0, expire = 0;
            for (String part : info.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length < 2) continue;
                long v;
                try {
                    v = (long) Double.parseDouble(kv[1].trim());
                } catch (NumberFormatException bad) {
                    continue;
                }
                switch (kv[0].trim()) {
                    case "upload": up = v; break;
                    case "download": down = v; break;
                    case "total": total = v; break;
                    case "expire": expire = v; break;
                    default: break;
                }
            }
            meta.put("usedBytes", up + down).put("totalBytes", total)
                    .put("trafficLeft", total > 0 ? bytes(Math.max(0, total - up - down)) : "")
                    .put("expireAt", expire > 0 ? Instant.ofEpochSecond(expire).toString() : JSONObject.NULL);
        }
        return meta;
    }

    private static String text(String value) {
        String v = value.trim();
        if (v.startsWith("base64:")) {
            String d = Links.decodeBase64(v.substring(7));
            return d == null ? "" : d.trim();
        }
        return v;
    }

    private static String bytes(long n) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double v = n;
        int u = 0;
        while (v >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return (u == 0 ? String.valueOf(n) : String.format(java.util.Locale.ROOT, "%.1f", v)) + " " + units[u];
    }

    /**
     * sub:due {items, general}: each item's refresh hours (its own meta.user.intervalHours, 0 for
     * never, else the server's, else general), and the enabled items now due.
     */
    static JSONObject due(JSONObject a) throws Exception {
        JSONArray items = a.optJSONArray("items");
        int general = a.optInt("general", 1);
        JSONObject hours = new JSONObject();
        JSONArray due = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject meta = item.optJSONObject("meta");
            JSONObject user = meta != null ? meta.optJSONObject("user") : null;
            int h = user != null && user.has("intervalHours") ? user.optInt("intervalHours")
                    : meta != null && meta.optInt("updateIntervalHours") > 0 ? meta.optInt("updateIntervalHours") : general;
            hours.put(item.optString("id"), h);
            if (item.optBoolean("enabled", true) && !item.optString("url").isEmpty() && h > 0
                    && now - item.optLong("lastRefreshAt") >= h * 3600_000L) {
                due.put(item.optString("id"));
            }
        }
        return new JSONObject().put("hours", hours).put("due", due);
    }

    /**
     * sub:refresh-command {response, doneAt, items}: a refresh command (a stamp, or JSON {stamp, ids,
     * delayMs}) acts once, when it is newer than the last one done; it names the enabled items to refresh.
     */
    static JSONObject refreshCommand(JSONObject a) throws Exception {
        String text = a.optString("response").trim();
        JSONObject command = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
        long stamp = command.has("stamp") ? command.optLong("stamp") : text.matches("[0-9]+") ? Long.parseLong(text) : 0;
        if (stamp <= a.optLong("doneAt")) return new JSONObject().put("act", false);
        JSONArray ids = command.optJSONArray("ids");
        JSONArray due = new JSONArray();
        JSONArray items = a.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String id = item.optString("id");
            boolean named = ids == null || ids.toString().contains(JSONObject.quote(id));
            if (named && item.optBoolean("enabled", true) && !item.optString("url").isEmpty()) due.put(id);
        }
        return new JSONObject().put("act", true).put("stamp", stamp).put("due", due)
                .put("delayMs", Math.max(0, command.optLong("delayMs")));
    }

    /**
     * settings:normalize {tree: {settings, rules: {revision, defaults, set}}}: the changes that bring
     * the settings to the rules' revision, each {path, value}: every default the settings lack, every
     * value the rules set, and last the new rulesRevision.
     */
    static JSONObject normalize(JSONObject tree) throws Exception {
        JSONObject settings = tree.optJSONObject("settings");
        if (settings == null) settings = new JSONObject();
        JSONObject rules = tree.optJSONObject("rules");
        if (rules == null) rules = new JSONObject();
        JSONArray changes = new JSONArray();
        JSONObject defaults = rules.optJSONObject("defaults");
        if (defaults != null) missing("", defaults, settings, changes);
        JSONObject set = rules.optJSONObject("set");
        for (Iterator<String> k = set != null ? set.keys() : new JSONObject().keys(); k.hasNext(); ) {
            String path = k.next();
            changes.put(new JSONObject().put("path", path).put("value", set.get(path)));
        }
        int revision = rules.optInt("revision", settings.optInt("rulesRevision"));
        if (revision != settings.optInt("rulesRevision")) {
            changes.put(new JSONObject().put("path", "rulesRevision").put("value", revision));
        }
        return new JSONObject().put("changes", changes);
    }

    private static void missing(String prefix, JSONObject defaults, JSONObject settings, JSONArray changes) throws Exception {
        for (Iterator<String> k = defaults.keys(); k.hasNext(); ) {
            String key = k.next();
            Object value = defaults.get(key);
            Object have = settings.opt(key);
            if (have == null) {
                changes.put(new JSONObject().put("path", prefix + key).put("value", value));
            } else if (value instanceof JSONObject && have instanceof JSONObject) {
                missing(prefix + key + ".", (JSONObject) value, (JSONObject) have, changes);
            }
        }
    }
}
