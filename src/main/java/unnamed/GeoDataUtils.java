/*
 * Manages the geo databases used for routing. Trimmed databases live under the app's files
 * directory and are refreshed through the core bridge's "geo:ensure" call, which uses the routing
 * rules and DNS servers of the stored profiles. Full databases are fetched into the cache
 * directory by "geo:full" and are deleted whenever the trimmed set changes. Lookups run the core's
 * "geo find" command against whichever complete pair getGeoFiles picks, and parseGeoCodes reads a
 * code-and-count listing into GeoMatch entries.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.dordarex.client.model.Profile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GeoDataUtils {
    /**
     * Holds the trimmed geosite.dat, geoip.dat and source.json. It is also sent as the index
     * directory for a full update.
     */
    public static final File getGeoDir(Context context) {
        return new File(context.getFilesDir(), "engine/geo");
    }

    /**
     * Synchronous: the bridge's response is not examined, so a failure shows up only as an
     * exception from callJson.
     */
    public static final void startFullUpdate(Context context) throws JSONException {
        JSONObject settings = new SettingsManager(context).getSettings();
        JSONObject request = new JSONObject().put("dir", GeoDataUtils.getFullGeoDir(context).getAbsolutePath()).put("indexDir", GeoDataUtils.getGeoDir(context).getAbsolutePath()).put("pack", RoutingConfig.getActivePreset(settings.optJSONObject("routing"))).put("userAgent", "Nimbra/1.0 (Android)");
        VeliusCoreBridge.callJson(context, "geo:full", request);
    }

    /**
     * Returns how many entries the core reports as changed, with 0 when the response has no
     * "changed" value. The request names the active routing preset and the trimGeo flag.
     */
    public static final int ensureGeoData(Context context, boolean force) throws JSONException {
        SettingsStore.normalizeSettings(context);
        SettingsManager store = new SettingsManager(context);
        JSONObject settings = store.getSettings();
        JSONObject request = new JSONObject().put("dir", GeoDataUtils.getGeoDir(context).getAbsolutePath()).put("pack", RoutingConfig.getActivePreset(settings.optJSONObject("routing"))).put("trim", RoutingConfig.getRoutingFlag("trimGeo", settings.optJSONObject("routing")));
        JSONArray cfgs = new JSONArray();
        HashSet seen = new HashSet();
        // Any failure while reading profiles is swallowed, and the request is sent with whatever
        // configs were collected up to that point, which may be none.
        try {
            ArrayList profiles = store.getAllProfiles();
            Iterator profileIterator = profiles.iterator();
            for(; profileIterator.hasNext(); ) {
                Profile profile = (Profile) profileIterator.next();
                if(!ProfileFormats.isXrayConfig(profile)) {
                    continue;
                }

                // Only the rules array and the DNS servers array are copied. A profile with
                // neither produces an empty object, which is skipped below.
                JSONObject cfg = new JSONObject();
                JSONObject routing = profile.outbound.optJSONObject("routing");
                if(routing != null) {
                    JSONArray rules = routing.optJSONArray("rules");
                    if(rules != null) {
                        cfg.put("routing", new JSONObject().put("rules", rules));
                    }
                }

                JSONObject dns = profile.outbound.optJSONObject("dns");
                if(dns != null) {
                    JSONArray servers = dns.optJSONArray("servers");
                    if(servers != null) {
                        cfg.put("dns", new JSONObject().put("servers", servers));
                    }
                }

                // Each distinct routing/dns combination is sent only once
                if((cfg.length() > 0) && (seen.add(cfg.toString()))) {
                    cfgs.put(cfg);
                }
            }
        }
        catch(Exception ex) {
        }

        JSONObject withConfigs = request.put("configs", cfgs).put("force", force);
        // Starts out treated as metered. No active network, no capabilities or any exception all
        // leave it that way, because "metered" is sent as the negation of this flag.
        boolean unmetered = false;
        try {
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            Network active = cm.getActiveNetwork();
            NetworkCapabilities capabilities = null;
            if(active != null) {
                capabilities = cm.getNetworkCapabilities(active);
            }

            // 11 is NetworkCapabilities.NET_CAPABILITY_NOT_METERED
            if((capabilities != null) && (capabilities.hasCapability(11))) {
                unmetered = true;
            }
        }
        catch(Exception ex) {
            unmetered = false;
        }

        // An interval of 168 hours is one week.
        JSONObject fullRequest = withConfigs.put("metered", !unmetered).put("everyHours", 168).put("userAgent", "Nimbra/1.0 (Android)");
        JSONObject response = VeliusCoreBridge.callJson(context, "geo:ensure", fullRequest);
        JSONArray missing = response.optJSONArray("missing");
        // Missing entries are only logged and do not affect the return value.
        if((missing != null) && (missing.length() > 0)) {
            Log.i("nimbra-geo", "нет в базах: " + missing);
        }

        int changed = response.optInt("changed", 0);
        if(changed > 0) {
            // Full databases are outdated once the trimmed ones change
            File fullDir = GeoDataUtils.getFullGeoDir(context);
            // listFiles returns null when the directory does not exist. Only its direct files are
            // deleted, and the final directory delete fails if anything else is left inside.
            File[] files = fullDir.listFiles();
            if(files != null) {
                int length = files.length;
                int index = 0;
                while(index < length) {
                    files[index].delete();
                    ++index;
                }
            }

            fullDir.delete();
        }

        return changed;
    }

    /**
     * Uses the application context, so the background task does not keep the caller's Activity
     * alive.
     */
    public static final void downloadGeoAsync(Context context, boolean force, GeoUpdateCallback callback) {
        Context appCtx = context.getApplicationContext();
        BackgroundExecutor.execute("nimbra-geo-dat", new ProbeTask(appCtx, force, callback), 23);
    }

    /**
     * Returns null when no complete database pair exists. A non-zero exit throws
     * IllegalStateException carrying the trimmed output. Output with no parsable JSON line gives
     * an empty list.
     */
    public static final ArrayList queryGeoMatches(Context context, String query) throws JSONException {
        File[] geoFiles = GeoDataUtils.getGeoFiles(context);
        if(geoFiles == null) {
            Logger3.log("Нет полных баз.");
            return null;
        }

        // Index 0 is the site file and index 1 the IP file, matching the order getGeoFiles
        // returns.
        List command = Arrays.asList("geo", "find", "-site", geoFiles[0].getAbsolutePath(), "-ip", geoFiles[1].getAbsolutePath(), "-q", StringsKt.trim(query).toString());
        ProcessResult result = VeliusCoreBridge.exec(context, command);
        // Decodes stdout from bytes and appends stderr, so an error message contains both streams.
        String output = new String(result.stdout, TextEncodings.DEFAULT).concat(result.stderr);
        if(result.exitCode != 0) {
            throw new IllegalStateException(StringsKt.trim(output).toString());
        }

        List lines = StringsKt.split(StringsKt.trim(output).toString(), new String[] {"\n"}, false, 0);
        // Trimmed lines, last line first
        ArrayList reversedLines = new ArrayList(lines.size());
        ListIterator lineIterator = lines.listIterator(lines.size());
        while(lineIterator.hasPrevious()) {
            reversedLines.add(StringsKt.trim((String) lineIterator.previous()).toString());
        }

        // Takes the last output line that starts with "{", so any log lines printed before the
        // JSON result are skipped.
        String jsonLine = null;
        Iterator reversedIterator = reversedLines.iterator();
        while(reversedIterator.hasNext()) {
            String line = (String) reversedIterator.next();
            if(kotlin.text.StringsKt.startsWith(line, "{", false)) {
                jsonLine = line;
                break;
            }
        }

        // With no matching line, the result depends on StringsKt.isBlank("") and then on parsing.
        if(jsonLine == null) {
            jsonLine = "";
        }

        if(StringsKt.isBlank(jsonLine)) {
            return new ArrayList();
        }

        try {
            JSONObject root = new JSONObject(jsonLine);
            ArrayList matches = new ArrayList();
            String[] types = new String[] {"site", "ip"};
            // Sites come before IPs, and each code is trimmed and lower-cased. For example,
            // {"site":["CN "],"ip":["private"]} becomes geosite:cn, geoip:private.
            for(int typeIndex = 0; typeIndex < 2; ++typeIndex) {
                String type = types[typeIndex];
                JSONArray items = root.optJSONArray(type);
                if(items != null) {
                    int length = items.length();
                    for(int itemIndex = 0; itemIndex < length; ++itemIndex) {
                        String code = StringsKt.trim(items.optString(itemIndex, "")).toString().toLowerCase(Locale.ROOT);
                        if(code.length() > 0) {
                            matches.add((Intrinsics.areEqual(type, "site") ? "geosite:" : "geoip:") + code);
                        }
                    }
                }
            }

            return matches;
        }
        catch(Exception ex) {
            return new ArrayList();
        }
    }

    public static final File getFullGeoDir(Context context) {
        return new File(context.getCacheDir(), "geo-full");
    }

    /**
     * Returns {site, ip}, or null when neither directory has both files.
     */
    public static final File[] getGeoFiles(Context context) {
        // The bundled databases are used only when they are known to be untrimmed
        bundled: {
            try {
                File source = new File(GeoDataUtils.getGeoDir(context), "source.json");
                if(!source.isFile()) {
                    break bundled;
                }

                // A missing "trimmed" key counts as trimmed, and an unreadable or invalid
                // source.json also leads to the cache directory. This means the files-directory
                // pair is used only when the flag is explicitly false.
                if(new JSONObject(kotlin.io.FilesKt.readText(source, TextEncodings.DEFAULT)).optBoolean("trimmed", true)) {
                    break bundled;
                }
            }
            catch(Exception ex) {
                break bundled;
            }

            File site = new File(GeoDataUtils.getGeoDir(context), "geosite.dat");
            File ip = new File(GeoDataUtils.getGeoDir(context), "geoip.dat");
            // If the flag is false but either file is missing, the search still falls through to
            // the cache directory.
            if((site.isFile()) && (ip.isFile())) {
                return new File[]{site, ip};
            }
        }

        File fullSite = new File(GeoDataUtils.getFullGeoDir(context), "geosite.dat");
        File fullIp = new File(GeoDataUtils.getFullGeoDir(context), "geoip.dat");
        return (!fullSite.isFile()) || (!fullIp.isFile()) ? null : new File[]{fullSite, fullIp};
    }

    /**
     * Reads objects of the form {"code":..., "count":...} from the "site" and "ip" arrays. The
     * third GeoMatch argument is true for site entries, and a missing count becomes 0. Non-object
     * items and empty codes are skipped, and blank or invalid text gives an empty list.
     */
    public static final ArrayList parseGeoCodes(String text) {
        if(StringsKt.isBlank(text)) {
            return new ArrayList();
        }

        try {
            JSONObject root = new JSONObject(text);
            ArrayList entries = new ArrayList();
            String[] types = new String[]{"site", "ip"};
            int typeIndex;
            // Handles type index 0 then 1, and breaks out when the index reaches 2.
            for(typeIndex = 0; true; ++typeIndex) {
                if(typeIndex >= 2) {
                }
                else {
                    String type = types[typeIndex];
                    JSONArray items = root.optJSONArray(type);
                    if(items == null) {
                    }
                    else {
                        int count = items.length();
                        int itemIndex;
                        for(itemIndex = 0; itemIndex < count; ++itemIndex) {
                            JSONObject item = items.optJSONObject(itemIndex);
                            if(item != null) {
                                String code = item.optString("code", "");
                                String lowerCase = StringsKt.trim(code).toString().toLowerCase(Locale.ROOT);
                                if(lowerCase.length() > 0) {
                                    entries.add(new GeoMatch(lowerCase, item.optInt("count", 0), Intrinsics.areEqual(type, "site")));
                                }
                            }
                        }
                    }

                    continue;
                }

                break;
            }

            return entries;
        }
        catch(Exception ex) {
            return new ArrayList();
        }
    }
}
