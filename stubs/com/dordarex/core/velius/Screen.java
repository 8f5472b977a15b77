// Stands in for the native core's connection-screen model (screen:update) and place lookup (place:get).
package com.dordarex.core.velius;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class Screen {
    private Screen() {}

    private static final String[] MODES = {"smart", "manual", "youtube", "gemini"};

    /**
     * screen:update: the catalog (rows, blocks, modes, locations) from the subscription items, and
     * the live state (issue, hero, route) from the connection state and the pick; both are written to
     * dir/screen-view.json.
     */
    static JSONObject update(JSONObject a, JSONArray items) throws Exception {
        JSONObject pick = a.optJSONObject("pick");
        if (pick == null) pick = new JSONObject();
        JSONObject latency = a.optJSONObject("latency");
        if (latency == null) latency = new JSONObject();
        JSONObject live = a.optJSONObject("live");
        if (live == null) live = new JSONObject();
        String smartOff = String.valueOf(pick.optJSONArray("smartOff"));
        JSONObject rows = new JSONObject();
        JSONArray blocks = new JSONArray();
        String account = null;
        String graceId = null;
        List<String> all = new ArrayList<>();
        List<String> smart = new ArrayList<>();
        List<String> subsAll = new ArrayList<>();
        List<String> subsSmart = new ArrayList<>();
        List<String> subsActive = new ArrayList<>();
        JSONArray probe = new JSONArray();
        Set<String> flags = new LinkedHashSet<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (!item.optBoolean("enabled", true)) continue;
            boolean external = item.optString("url").startsWith("velius-account:");
            // app.smartOff holds the ids of the subscriptions left out of Smart mode.
            boolean itemSmart = !smartOff.contains(JSONObject.quote(item.optString("id")));
            subsAll.add(item.optString("id"));
            JSONArray ids = new JSONArray();
            JSONArray profiles = item.optJSONArray("profiles");
            for (int j = 0; profiles != null && j < profiles.length(); j++) {
                JSONObject p = profiles.getJSONObject(j);
                String id = p.optString("id");
                if (p.optBoolean("hidden") || id.isEmpty()) continue;
                String flag = flagOf(p.optString("remark"));
                if (!flag.isEmpty()) flags.add(flag);
                // Service badges: the services a server's name says it opens.
                JSONArray badges = new JSONArray();
                for (String service : new String[]{"youtube", "gemini"}) {
                    if (p.optString("remark").toLowerCase(Locale.ROOT).contains(service)) badges.put(service);
                }
                rows.put(id, new JSONObject().put("label", p.optString("remark")).put("flag", flag).put("place", flag)
                        .put("line", p.optString("protocol") + " · " + p.optString("address") + ":" + p.optInt("port"))
                        .put("smart", false).put("velum", false).put("notice", false).put("listed", true)
                        .put("external", external).put("badges", badges));
                ids.put(id);
                all.add(id);
                if (itemSmart) smart.add(id);
                if (latency.optLong(id) <= 0) probe.put(id);
            }
            if (ids.length() > 0) subsSmart.add(item.optString("id"));
            if (ids.length() > 0 && itemSmart) subsActive.add(item.optString("id"));
            // The account's own list is in grace while its billing is unpaid; an expired list asks for a top-up.
            JSONObject meta = item.optJSONObject("meta") != null ? item.optJSONObject("meta") : new JSONObject();
            boolean grace = external && !meta.optString("edition").equals("paid");
            if (external) account = item.optString("id");
            if (grace) graceId = item.optString("id");
            JSONArray notices = new JSONArray();
            String expire = meta.optString("expireAt");
            if (!expire.isEmpty() && java.time.Instant.parse(expire).isBefore(java.time.Instant.now())) {
                notices.put(new JSONObject().put("item", item.optString("id")).put("id", "expired").put("kind", "topup")
                        .put("title", item.optString("name")).put("body", new JSONArray().put(expire.substring(0, 10))));
            }
            blocks.put(new JSONObject().put("id", item.optString("id")).put("external", external).put("grace", grace)
                    .put("notices", notices).put("rows", ids));
        }
        String selected = live.optString("selected");
        String pinned = rows.has(pick.optString("pinned")) ? pick.optString("pinned") : "";
        String fastest = fastest(smart.isEmpty() ? all : smart, latency);
        String mode = pick.optString("mode", "smart");
        if (mode.isEmpty()) mode = "smart";
        String chosen = mode.equals("manual") ? (rows.has(selected) ? selected : pinned.isEmpty() ? fastest : pinned)
                : pinned.isEmpty() ? fastest : pinned;
        JSONArray modes = new JSONArray();
        for (String m : MODES) {
            List<String> pool = m.equals("manual") ? all : smart;
            modes.put(new JSONObject().put("id", m).put("count", pool.size()).put("available", !pool.isEmpty())
                    .put("target", m.equals("manual") ? (rows.has(selected) ? selected : chosen) : fastest(pool, latency)));
        }
        JSONObject catalog = new JSONObject().put("official", account != null)
                .put("grace", new JSONObject().put("active", graceId != null).put("id", graceId == null ? "" : graceId))
                .put("modes", modes).put("override", pinned)
                .put("reselect", rows.has(selected) || chosen == null ? "" : chosen)
                .put("restricted", a.optJSONObject("network") != null && a.getJSONObject("network").optBoolean("restricted"))
                .put("active", new JSONArray(subsActive)).put("smart", new JSONArray(subsSmart)).put("standard", new JSONArray(subsAll))
                .put("blocks", blocks).put("showHeads", blocks.length() > 1).put("rows", rows)
                .put("locations", new JSONObject().put("servers", all.size()).put("countries", flags.size())
                        .put("flags", new JSONArray(flags)))
                .put("notices", new JSONArray()).put("probe", probe).put("places", new JSONObject());
        JSONObject issue = new JSONObject().put("kind", "none");
        JSONObject failure = live.optJSONObject("failure");
        if (failure != null) {
            String message = failure.optString("message");
            JSONObject error = new JSONObject().put("code", failure.optString("code")).put("label", failure.optString("code"))
                    .put("title", message.isEmpty() ? failure.optString("code") : message).put("text", message)
                    .put("steps", new JSONArray());
            if (failure.has("coreCode")) error.put("coreCode", failure.optInt("coreCode"));
            issue = new JSONObject().put("kind", "failed").put("error", error);
        } else if (live.optBoolean("noInternet")) {
            issue.put("kind", "nointernet");
        } else if (!Velius.requiredUpdate.isEmpty()) {
            issue.put("kind", "update").put("version", Velius.requiredUpdate);
        }
        JSONObject reconnect = live.optJSONObject("reconnect");
        if (reconnect != null && failure == null) {
            issue.put("kind", "reconnect").put("retrying", true).put("since", reconnect.optLong("since")).put("keeps", reconnect.optBoolean("keeps"));
        }
        JSONObject row = chosen == null ? null : candidate(chosen, rows.getJSONObject(chosen), latency);
        String phase = live.optString("phase");
        JSONObject hero = new JSONObject().put("picking", chosen == null || !phase.isEmpty() && !live.optBoolean("connected"))
                .put("second", row == null ? "" : rows.getJSONObject(chosen).optString("line"))
                .put("place", row == null ? "" : row.optString("flag"));
        if (row != null) hero.put("row", row);
        JSONObject route = new JSONObject().put("why", pinned.isEmpty() && !mode.equals("manual") ? "fastest" : "manual")
                .put("count", mode.equals("manual") ? all.size() : smart.size());
        if (row != null) route.put("chosen", row);
        JSONObject liveOut = new JSONObject().put("key", live.optString("key")).put("mode", mode).put("stored", mode)
                .put("issue", issue).put("hero", hero).put("route", route).put("note", "")
                .put("headline", graceId != null ? "grace" : live.optBoolean("connected") ? "connected" : phase.isEmpty() ? "state" : phase);
        JSONObject out = new JSONObject().put("catalog", catalog).put("live", liveOut);
        if (!a.optString("dir").isEmpty()) {
            Files.write(new File(a.getString("dir"), "screen-view.json").toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String fastest(List<String> ids, JSONObject latency) {
        String best = null;
        for (String id : ids) {
            long ms = latency.optLong(id);
            if (best == null || ms > 0 && (latency.optLong(best) <= 0 || ms < latency.optLong(best))) best = id;
        }
        return best;
    }

    private static JSONObject candidate(String id, JSONObject row, JSONObject latency) throws Exception {
        return new JSONObject().put("key", id).put("id", id).put("flag", row.optString("flag")).put("name", row.optString("label"))
                .put("ms", latency.optLong(id)).put("velum", row.optBoolean("velum")).put("count", 1);
    }

    /** The country code of a regional-indicator flag in the name, or "". */
    static String flagOf(String name) {
        int[] cps = name.codePoints().toArray();
        for (int i = 0; i + 1 < cps.length; i++) {
            if (cps[i] >= 0x1F1E6 && cps[i] <= 0x1F1FF && cps[i + 1] >= 0x1F1E6 && cps[i + 1] <= 0x1F1FF) {
                return new String(new char[]{(char) ('A' + cps[i] - 0x1F1E6), (char) ('A' + cps[i + 1] - 0x1F1E6)});
            }
        }
        return "";
    }

    /** place:get {network, items}: where this device is, from its own addresses and locale. */
    static JSONObject place(JSONObject a) throws Exception {
        String ip = "";
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                // An IPv4 address is preferred; an IPv6 one loses its scope suffix.
                if ((ip.isEmpty() || ip.contains(":") && addr instanceof java.net.Inet4Address)
                        && !addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                    ip = addr.getHostAddress().replaceAll("%.*", "");
                }
            }
        }
        Locale locale = Locale.getDefault();
        return new JSONObject().put("nextMs", ip.isEmpty() ? 15_000L : 300_000L)
                .put("place", new JSONObject().put("country", locale.getCountry()).put("countryName", locale.getDisplayCountry())
                        .put("operator", "").put("ip", ip));
    }
}
