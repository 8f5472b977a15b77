/*
 * Reads and edits routing presets held in JSON: a routing object with a presets array and an
 * activePresetId, where each preset keeps rule arrays under keys made of a list name plus IPs or
 * Domains. Bundled packs and defaults come lazily from presetStore, while DNS addresses and the
 * routing order come from the PrefsHelper root object. Preset lookups fall back from the requested
 * id to the entry with id server, and then to a fresh copy of the bundled server pack. Rule edits
 * sort each entry as IP or domain, normalise domains to a prefixed lowercase form and skip exact
 * duplicates.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.app.Activity;

import com.dordarex.client.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.functions.Function0;

public abstract class RoutingConfig {
    public static final List<String> routeModes = CollectionsKt.listOf(new String[]{"direct", "proxy", "block"});
    /**
     * Built on the first getValue() call and then reused; every reader casts its value to a
     * JSONObject that holds packs and defaults.
     */
    public static final SynchronizedLazy presetStore = new SynchronizedLazy(new ValueLoader(5));
    /** The default geo source URLs (geosite_url, geoip_url) of the bundled packs. */
    public static final SynchronizedLazy defaults = new SynchronizedLazy(new Function0() {
        @Override
        public Object invoke() {
            // Null when the store has no defaults object.
            return ((JSONObject) presetStore.getValue()).optJSONObject("defaults");
        }
    });
    public static final List<String> dnsPresets = CollectionsKt.listOf(new String[]{"yandex", "system", "google", "cloudflare", "custom"});
    public static final List<String> routingFlags = CollectionsKt.listOf(new String[]{"globalProxy", "order", "localDirect", "trimGeo", "dnsDirect"});
    /**
     * Prefixes that normalizeDomain keeps as typed, apart from lowercasing the text before the
     * colon; they are matched ignoring case.
     */
    public static final List<String> domainPrefixes = CollectionsKt.listOf(new String[]{"geosite:", "domain:", "full:", "regexp:", "keyword:", "ext:", "dotless:"});

    public static final boolean isServerPreset(JSONObject preset) {
        // Only the id is checked; a preset with no id reads as an empty string and is not the
        // server preset.
        return Equality.areEqual(preset.optString("id"), "server");
    }

    public static final JSONObject getActivePreset(JSONObject routing) {
        JSONArray presets;
        // With no routing object or no presets array, a copy of the bundled server pack is
        // returned; getClass() turns a missing pack into a NullPointerException.
        if (routing == null || (presets = routing.optJSONArray("presets")) == null) {
            JSONObject defaultPreset = getDefaultPreset("server");
            defaultPreset.getClass();
            return defaultPreset;
        }
        // A missing activePresetId means server; an id that is not found falls back to the server
        // entry and then to the bundled pack.
        String optString = routing.optString("activePresetId", "server");
        optString.getClass();
        JSONObject active = findPresetById(presets, optString);
        if (active == null) {
            active = findPresetById(presets, "server");
            if (active == null) {
                JSONObject defaultPreset2 = getDefaultPreset("server");
                defaultPreset2.getClass();
                return defaultPreset2;
            }
        }
        return active;
    }

    public static final String getPresetName(Activity activity, JSONObject preset) {
        activity.getClass();
        // The server preset always shows the localised route_server_name string rather than any
        // stored name; other presets show name, or an empty string when it has none.
        if (isServerPreset(preset)) {
            String h = activity.getString(R.string.route_server_name);
            h.getClass();
            return h;
        }
        String optString = preset.optString("name");
        optString.getClass();
        return optString;
    }

    public static JSONObject findPresetById(JSONArray presets, String id) {
        // Linear scan that returns the first object whose id equals the given one; entries that
        // are not objects are skipped, and null means no match.
        int length = presets.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                return null;
            }
            JSONObject optJSONObject = presets.optJSONObject(i);
            if (optJSONObject != null && Equality.areEqual(optJSONObject.optString("id"), id)) {
                return optJSONObject;
            }
            i++;
        }
    }

    public static JSONObject copyPreset(String name, JSONObject preset) throws JSONException {
        name.getClass();
        // Parsing the preset's toString output gives a deep copy, so edits to the result leave the
        // source preset as it was.
        JSONObject jSONObject = new JSONObject(preset.toString());
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        // The new id is own- plus the first eight hex characters of a random UUID, so copies get
        // distinct ids; builtin is then forced to false.
        jSONObject.put("id", "own-".concat(StringUtils.take(8, uuid)));
        jSONObject.put("name", name);
        jSONObject.put("builtin", false);
        return jSONObject;
    }

    public static final List<String> getRuleList(JSONObject preset, String listName, String type) {
        preset.getClass();
        listName.getClass();
        // The key comes from buildKey, so list block with type ips reads the blockIPs array.
        JSONArray optJSONArray = preset.optJSONArray(buildKey(listName, type));
        if (optJSONArray == null) {
            // A missing array gives the shared DefaultAccountList.INSTANCE instead of a new list.
            return DefaultAccountList.INSTANCE;
        }
        IndexRange range = IntRanges.until(0, optJSONArray.length());
        ArrayList arrayList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(range, 10));
        Iterator<Integer> it = range.iterator();
        while (((RangeIterator) it).hasNext) {
            String optString = optJSONArray.optString(((RangeIterator) it).nextInt(), "");
            optString.getClass();
            arrayList.add(StringUtils.trim(optString).toString());
        }
        // Entries that are blank after trimming are dropped, so [" a ", "", " "] becomes ["a"].
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (((String) obj).length() > 0) {
                arrayList2.add(obj);
            }
        }
        return arrayList2;
    }

    public static void addRule(JSONObject preset, String listName, String rule) throws JSONException {
        preset.getClass();
        listName.getClass();
        rule.getClass();
        // The rule picks its own list: IP-like rules go to the IPs array and everything else goes
        // to the Domains array.
        String type = isIpAddress(rule) ? "ips" : "domains";
        String buildKey = buildKey(listName, type);
        JSONArray optJSONArray = preset.optJSONArray(buildKey);
        // Creates and attaches the array on first use so the put below lands inside the preset.
        if (optJSONArray == null) {
            optJSONArray = new JSONArray();
            preset.put(buildKey, optJSONArray);
        }
        if (type.equals("domains")) {
            // Only domains are normalised, so the duplicate check compares stored forms:
            // *.Example.com is trimmed, loses *. and is lowercased to domain:example.com.
            rule = normalizeDomain(rule);
        }
        int length = optJSONArray.length();
        // An exact match already present leaves the array unchanged; IP rules are compared as
        // given, without trimming.
        for (int i = 0; i < length; i++) {
            if (Equality.areEqual(optJSONArray.optString(i), rule)) {
                return;
            }
        }
        optJSONArray.put(rule);
    }

    public static void putRuleList(JSONObject preset, String listName, String type, List<String> list) {
        try {
            preset.getClass();
            listName.getClass();
            type.getClass();
            list.getClass();
            // Replaces the whole array under the built key; a JSONException from put leaves
            // through sneakyThrow unchecked.
            preset.put(buildKey(listName, type), new JSONArray(list));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isIpAddress(String rule) {
        rule.getClass();
        String obj = StringUtils.trim(rule).toString();
        Locale locale = Locale.ROOT;
        locale.getClass();
        String lowerCase = obj.toLowerCase(locale);
        lowerCase.getClass();
        // The geoip: and ext-ip: prefixes make a rule an IP rule whatever follows them.
        if (StringUtils2.startsWith(lowerCase, "geoip:", false) || StringUtils2.startsWith(lowerCase, "ext-ip:", false)) {
            return true;
        }
        String y = StringUtils.substringBefore(lowerCase, '/');
        Pattern compile = Pattern.compile("^[0-9]{1,3}(\\.[0-9]{1,3}){3}$");
        compile.getClass();
        if (compile.matcher(y).matches()) {
            return true;
        }
        // A colon plus nothing but hex digits and colons counts as IPv6, for example ::1 or
        // FE80::1 after lowercasing; domain:example fails because of its other letters.
        if (StringUtils.contains(y, ':')) {
            Pattern compile2 = Pattern.compile("^[0-9a-f:]+$");
            compile2.getClass();
            if (compile2.matcher(y).matches()) {
                return true;
            }
        }
        return false;
    }

    public static JSONObject getDefaultPreset(String str) {
        try {
            // getJSONArray throws when packs is absent; that and every other JSONException here
            // leaves through sneakyThrow unchecked.
            JSONArray optJSONArray = ((JSONObject) presetStore.getValue()).getJSONArray("packs");
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.getJSONObject(i);
                if (Equality.areEqual(optJSONObject.optString("id"), str)) {
                    // Returns a deep copy so callers can edit it without changing the cached
                    // store.
                    return new JSONObject(optJSONObject.toString());
                }
            }
            // Null when no pack has the id; callers that then call getClass() on the result fail
            // with a NullPointerException.
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setPresetField(JSONObject routing, String field, Object value) {
        try {
            routing.getClass();
            // A null value fails here, before any preset is written.
            value.getClass();
            JSONArray optJSONArray = routing.optJSONArray("presets");
            if (optJSONArray == null) {
                return;
            }
            int length = optJSONArray.length();
            // The same field and value go into every object in presets, not only the active one;
            // with no presets array nothing is written.
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    optJSONObject.put(field, value);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setDirectDns(JSONObject routing, String preset, JSONArray servers) throws JSONException {
        routing.getClass();
        JSONObject optJSONObject = routing.optJSONObject("directDns");
        // Creates directDns on first use; a null preset or null servers keeps the stored value, so
        // either can be updated on its own.
        if (optJSONObject == null) {
            optJSONObject = new JSONObject();
            routing.put("directDns", optJSONObject);
        }
        if (preset != null) {
            optJSONObject.put("preset", preset);
        }
        if (servers != null) {
            optJSONObject.put("servers", servers);
        }
        // The root directDns object maps preset names to bundled server addresses; getJSONObject
        // throws if it is absent, and it must hold yandex, because that fallback is read on every
        // call.
        JSONObject jSONObject = PrefsHelper.getRoot().getJSONObject("directDns");
        // An absent or empty preset is treated as yandex.
        String optString = optJSONObject.optString("preset", "yandex");
        if (optString == null) {
            optString = "";
        }
        if (optString.length() == 0) {
            optString = "yandex";
        }
        String dnsServer;
        // A custom preset uses its first non-blank server; otherwise the bundled address of the preset.
        resolved:
        {
            if (optString.equals("custom")) {
                JSONArray optJSONArray = optJSONObject.optJSONArray("servers");
                // A custom preset with no servers, or only blank ones, falls through to the lookup
                // below, which takes the root's custom entry if it has one and yandex otherwise.
                int length = optJSONArray != null ? optJSONArray.length() : 0;
                for (int i2 = 0; i2 < length; i2++) {
                    optJSONArray.getClass();
                    String server = StringUtils.trim(optJSONArray.optString(i2, "")).toString();
                    if (server.length() > 0) {
                        dnsServer = server;
                        break resolved;
                    }
                }
            }
            String optString2 = jSONObject.optString(optString, jSONObject.getString("yandex"));
            optString2.getClass();
            dnsServer = optString2;
        }
        // With no presets array the directDns settings stay saved but no preset changes.
        JSONArray optJSONArray2 = routing.optJSONArray("presets");
        if (optJSONArray2 == null) {
            return;
        }
        int length2 = optJSONArray2.length();
        for (int i3 = 0; i3 < length2; i3++) {
            JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i3);
            if (optJSONObject2 != null) {
                optJSONObject2.put("dnsDirect", new JSONArray().put(dnsServer));
            }
        }
    }

    public static ArrayList getRoutingOrder() {
        try {
            // Reads choices, then routing.order, then of, from the root prefs; a missing level or
            // item throws a JSONException, which leaves through sneakyThrow unchecked.
            JSONArray jSONArray = PrefsHelper.getRoot().getJSONObject("choices").getJSONObject("routing.order").getJSONArray("of");
            IndexRange range = IntRanges.until(0, jSONArray.length());
            ArrayList arrayList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(range, 10));
            Iterator<Integer> it = range.iterator();
            while (((RangeIterator) it).hasNext) {
                arrayList.add(jSONArray.getString(((RangeIterator) it).nextInt()));
            }
            return arrayList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean getRoutingFlag(String str, JSONObject jSONObject) {
        JSONObject activePreset = getActivePreset(jSONObject);
        JSONObject defaultPreset = getDefaultPreset("server");
        defaultPreset.getClass();
        // The active preset's value wins; if it lacks the flag, the bundled server pack's value is
        // used, then false, so an active preset without localDirect inherits the server pack's
        // setting.
        return activePreset.optBoolean(str, defaultPreset.optBoolean(str, false));
    }

    public static final boolean isLocalDirectEnabled(JSONObject jSONObject) {
        JSONObject optJSONObject;
        Object opt;
        // Configs with rulesRevision below 2, or with none, honour a boolean
        // geo_routing.direct_lan; a non-boolean value or a newer revision falls through to the
        // localDirect flag of the routing section.
        if (jSONObject.optInt("rulesRevision", 0) < 2 && (optJSONObject = jSONObject.optJSONObject("geo_routing")) != null && (opt = optJSONObject.opt("direct_lan")) != null) {
            Boolean bool = opt instanceof Boolean ? (Boolean) opt : null;
            if (bool != null) {
                return bool.booleanValue();
            }
        }
        return getRoutingFlag("localDirect", jSONObject.optJSONObject("routing"));
    }

    public static String normalizeDomain(String domain) {
        domain.getClass();
        String obj = StringUtils.trim(domain).toString();
        List list = domainPrefixes;
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // A known prefix keeps the rule as typed except that the text before the first
                // colon is lowercased, so GeoSite:CN becomes geosite:CN.
                if (StringUtils2.startsWith(obj, (String) it.next(), true)) {
                    String substring = obj.substring(0, StringUtils.indexOf(obj, ':', 0, 6));
                    Locale locale = Locale.ROOT;
                    locale.getClass();
                    String lowerCase = substring.toLowerCase(locale);
                    lowerCase.getClass();
                    return lowerCase.concat(obj.substring(StringUtils.indexOf(obj, ':', 0, 6)));
                }
            }
        }
        // Otherwise one leading *. and then one leading dot are stripped, the rest is lowercased,
        // and domain: is added, so .Foo.org gives domain:foo.org.
        String r = StringUtils.removePrefix(StringUtils.removePrefix(obj, "*."), ".");
        Locale locale2 = Locale.ROOT;
        locale2.getClass();
        String lowerCase2 = r.toLowerCase(locale2);
        lowerCase2.getClass();
        return "domain:".concat(lowerCase2);
    }

    public static String buildKey(String listName, String type) {
        // Any type other than exactly ips selects Domains: (proxy, ips) gives proxyIPs and (proxy,
        // domains) gives proxyDomains.
        return listName + (Equality.areEqual(type, "ips") ? "IPs" : "Domains");
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
