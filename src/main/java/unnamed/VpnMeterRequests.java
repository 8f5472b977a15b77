/*
 * Builds the JSON request for a ping meter run over a set of profiles and sends it to the core
 * bridge under the meter:run command. buildConfigJson wraps the profiles in one subscription with
 * id meter. It then adds server tweaks, the ping target and method, a state directory, the CPU
 * count and a low-RAM flag. The two run methods add the ids list, and parseMeterResult turns a
 * reply into a MeterResult.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.app.ActivityManager;
import android.content.Context;

import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VpnMeterRequests {
    public static JSONObject buildConfigJson(Context context, SettingsManager profileStore, List<Profile> list) throws JSONException {
        String settingsText;
        // The settings are serialized under the shared lock and then reparsed, so edits below
        // touch a separate copy.
        synchronized (SettingsManager.LOCK) {
            settingsText = profileStore.getSettings().toString();
        }
        JSONObject settings = new JSONObject(settingsText);
        JSONArray profilesJson = new JSONArray();
        for (Profile profile : list) {
            profilesJson.put(profile.toJson());
        }
        JSONObject config = new JSONObject().put("subscriptions", new JSONObject().put("items", new JSONArray().put(new JSONObject().put("id", "meter").put("profiles", profilesJson))));
        // A missing server_tweaks entry becomes an empty object, so serverTweaks is always
        // present.
        JSONObject optJSONObject = settings.optJSONObject("server_tweaks");
        if (optJSONObject == null) {
            optJSONObject = new JSONObject();
        }
        JSONObject withEnvironment = config.put("serverTweaks", optJSONObject).put("target", profileStore.getStringSetting("app.pingTarget")).put("method", profileStore.getStringSetting("app.pingMethod")).put("stateDir", new File(context.getFilesDir(), "velum-state").getAbsolutePath()).put("cores", Runtime.getRuntime().availableProcessors());
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        // With no ActivityManager service, lowMemory defaults to false.
        JSONObject result = withEnvironment.put("lowMemory", activityManager != null ? activityManager.isLowRamDevice() : false);
        return result;
    }

    public static final void runMeter(Context context, ArrayList<Profile> arrayList) {
        try {
            SettingsManager profileStore = new SettingsManager(context);
            JSONObject config = buildConfigJson(context, profileStore, arrayList);
            // The ids are collected in list order; the size hint falls back to 10 only when the
            // input is not a Collection.
            ArrayList ids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ids.add(((Profile) it.next()).id);
            }
            JSONObject request = config.put("ids", new JSONArray(ids));
            // The bridge's reply is discarded here, whereas runMeterForProfiles returns it.
            VeliusCoreBridge.callJson(context, "meter:run", request);
        } catch (JSONException e) {
            // JSONException propagates unwrapped even though runMeter declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    public static final JSONObject runMeterForProfiles(VeliusVpnService vpnService, List<String> list) {
        try {
            SettingsManager profileStore = new SettingsManager(vpnService);
            // The ids go into a set for fast lookup while filtering, but the ids array sent below
            // is the raw list, duplicates included.
            HashSet<Object> wantedIds = new HashSet<Object>(kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 12)));
            CollectionsKt.toCollection(list, wantedIds);
            List allProfiles = profileStore.getAllProfiles();
            ArrayList selected = new ArrayList();
            // Selected profiles keep their stored order, and requested ids with no matching
            // profile are left out.
            for (Object profile : allProfiles) {
                if (wantedIds.contains(((Profile) profile).id)) {
                    selected.add(profile);
                }
            }
            JSONObject configJson = buildConfigJson(vpnService, profileStore, selected).put("ids", new JSONArray(list));
            return VeliusCoreBridge.callJson(vpnService, "meter:run", configJson);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static MeterResult parseMeterResult(JSONObject result) {
        boolean ok = result != null && result.optBoolean("ok", false);
        // ms stays -1 unless ok is true: {"ok":true,"ms":42} gives ms 42, while
        // {"ok":false,"ms":42} gives -1.
        long ms = ok && result != null ? result.optLong("ms", -1L) : -1L;
        // A null result gives ok false, ms -1 and an empty why.
        String why = result != null ? result.optString("why", "") : null;
        return new MeterResult(ok, ms, why != null ? why : "");
    }

    public static volatile int meterCounter;

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
