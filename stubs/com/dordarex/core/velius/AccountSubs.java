// Stands in for the native core's account lists: each account's subscription kept in the app through the
// host's store:* and runtime:* calls, its servers and routing fetched from the account's API address.
package com.dordarex.core.velius;

import java.io.IOException;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccountSubs {
    private AccountSubs() {}

    /** The subscription id of an account slot ("" is the home account). */
    static String id(String slot) {
        return slot.isEmpty() ? "velius-account" : "velius-account-" + slot;
    }

    /** Adds the slot's subscription, keeping the items stored, then asks the app to fetch its servers. */
    static void add(String slot, String name) throws Exception {
        JSONObject store = store();
        if (store == null) return;
        JSONArray items = store.getJSONObject("subscriptions").getJSONArray("items");
        if (find(items, id(slot)) < 0) {
            items.put(new JSONObject().put("id", id(slot)).put("name", name).put("url", "velius-account:" + slot)
                    .put("enabled", true));
            Velius.host("store:patch", new JSONObject().put("subscriptions", new JSONObject().put("items", items)));
        }
        Velius.host("runtime:refresh", new JSONObject().put("subscriptionIds", new JSONArray().put(id(slot))).put("force", true));
    }

    /** Drops the slot's subscription; a tunnel running on one of its servers is taken down. */
    static void drop(String slot) throws Exception {
        JSONObject store = store();
        JSONArray items = store == null ? null : store.getJSONObject("subscriptions").getJSONArray("items");
        int index = items == null ? -1 : find(items, id(slot));
        if (index < 0) return;
        boolean inUse = false;
        Object state = Velius.host("runtime:state", new JSONObject());
        Object profiles = Velius.host("runtime:profiles", new JSONObject());
        if (state instanceof JSONObject && ((JSONObject) state).optBoolean("isConnected") && profiles instanceof JSONArray) {
            String selected = store.getJSONObject("subscriptions").optString("selectedProfileId");
            for (int i = 0; i < ((JSONArray) profiles).length(); i++) {
                JSONObject p = ((JSONArray) profiles).getJSONObject(i);
                if (p.optString("id").equals(selected) && p.optString("subscriptionId").equals(id(slot))) inUse = true;
            }
        }
        items.remove(index);
        Velius.host("store:patch", new JSONObject().put("subscriptions", new JSONObject().put("items", items)));
        if (inUse) Velius.host("runtime:disconnect", new JSONObject());
    }

    /** GET of path under the account's API address, with its key; null when the account has no address. */
    static Net fetch(JSONObject record, String path) throws IOException {
        JSONArray api = record.optJSONArray("api");
        String base = api == null ? "" : api.optString(0);
        if (base.isEmpty()) return null;
        String key = record.optJSONObject("account").optString("access_key");
        return Net.request(base + path, Collections.singletonMap("Authorization", "Bearer " + key), null, 20_000);
    }

    private static JSONObject store() {
        Object store = Velius.host("store:get", new JSONObject());
        return store instanceof JSONObject ? (JSONObject) store : null;
    }

    private static int find(JSONArray items, String id) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (id.equals(items.getJSONObject(i).optString("id"))) return i;
        }
        return -1;
    }
}
