// Stands in for the native core's sign-in and billing backend (account:*): accounts kept in files, billing unpaid.
package com.dordarex.core.velius;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class Accounts {
    private Accounts() {}

    private static final SecureRandom random = new SecureRandom();

    static JSONObject call(String method, JSONObject a, JSONArray list) throws Exception {
        JSONObject state = Velius.state();
        switch (method) {
            case "account:init":
                state.put("dir", a.optString("dir")).put("device", a.optJSONObject("device"));
                return ok();
            case "account:login-key": {
                JSONObject link = Links.parseAppLink(list.optString(0));
                if (!link.optString("action").equals("key")) return fail("key_not_found", "key not recognised");
                return signIn(link.getString("key"), "", link.optJSONArray("api"));
            }
            case "account:email-start": {
                String email = list.optString(0).trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("bad_email", "not an email address");
                state.put("pendingEmail", email);
                return ok().put("sent", true);
            }
            case "account:email-code": {
                String email = list.optString(0).trim();
                if (!email.equals(state.optString("pendingEmail")) || !list.optString(1).matches("[0-9A-Z]{6}")) {
                    return fail("code_invalid", "wrong code");
                }
                state.remove("pendingEmail");
                String alphabet = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < 16; i++) key.append(alphabet.charAt(random.nextInt(alphabet.length())));
                return signIn(Links.normalizeKey(key.toString()), email, new JSONArray());
            }
            case "account:add-external": {
                JSONObject link = Links.parseAppLink(list.optString(0));
                if (!link.optString("action").equals("key")) return fail("key_not_found", "key not recognised");
                String key = link.getString("key");
                Map<String, JSONObject> all = load();
                for (Map.Entry<String, JSONObject> e : all.entrySet()) {
                    if (key.equals(e.getValue().getJSONObject("account").optString("access_key"))) {
                        return fail(e.getKey().isEmpty() ? "key_not_external" : "key_exists", "key already added");
                    }
                }
                String slot = "x" + (all.size() + 1);
                while (all.containsKey(slot)) slot = slot + "x";
                JSONObject record = record(key, "", link.optJSONArray("api")).put("external", true);
                save(slot, record);
                changed();
                AccountSubs.add(slot, record.optString("name"));
                return ok().put("id", slot).put("name", record.optString("name"));
            }
            case "account:remove-external": {
                String slot = list.optString(0);
                // "" is the home slot (account.json), as everywhere in account:*: logging out of it removes it.
                if (!file(slot).delete()) return fail("not_found", "no such account");
                changed();
                AccountSubs.drop(slot);
                if (load().isEmpty()) {
                    Velius.emit("account:signed-out", new JSONObject().put("reason", "removed").put("remaining", false));
                }
                return ok();
            }
            case "account:refresh-slot": {
                JSONObject record = load().get(a.optString("id"));
                if (record == null) return fail("not_found", "no such account");
                record.getJSONObject("account").put("refreshed_at", Instant.now().toString());
                save(a.optString("id"), record);
                return ok().put("account", record.getJSONObject("account"));
            }
            case "account:cabinet-url": {
                JSONObject home = load().get("");
                String api = home == null ? "" : home.optJSONArray("api") != null ? home.getJSONArray("api").optString(0) : "";
                if (api.isEmpty()) return ok().put("fresh", false);
                String page = a.optString("page");
                return ok().put("fresh", true)
                        .put("url", api + (api.contains("?") ? "&" : "?") + "page=" + java.net.URLEncoder.encode(page, "UTF-8"));
            }
            case "account:api":
                return api(a);
            case "account:start":
                state.put("accountsStarted", true);
                changed();
                return ok();
            case "account:watch": {
                JSONObject watch = state.optJSONObject("watch");
                if (watch == null) state.put("watch", watch = new JSONObject());
                watch.put(a.optString("owner"), a.optBoolean("on"));
                return ok().put("watch", watch);
            }
            case "account:quiet":
                state.put("quiet", a.optBoolean("on"));
                return ok().put("quiet", a.optBoolean("on"));
            case "account:view":
                return changed().put("ok", true);
            case "account:state":
                return view().put("ok", true);
            case "account:subscription": {
                JSONObject record = load().get(a.optString("id"));
                if (record == null) return fail("not_found", "no such account");
                JSONObject billing = record.getJSONObject("account").optJSONObject("billing");
                // The servers come from the account's API address; an account without one has none.
                Net served;
                try {
                    served = AccountSubs.fetch(record, "/subscription");
                } catch (java.io.IOException e) {
                    return fail("network", String.valueOf(e.getMessage()));
                }
                if (served != null && !served.ok()) return fail("http", "HTTP " + served.code);
                return ok().put("data", new JSONObject().put("headers", served == null ? new JSONObject() : new JSONObject(served.headers))
                        .put("update_interval_hours", 0)
                        .put("edition", billing != null && billing.optBoolean("paid") ? "paid" : "free")
                        .put("configs", served == null ? "" : new String(served.body, StandardCharsets.UTF_8)));
            }
            case "account:routing-refresh": {
                JSONObject home = load().get("");
                if (home == null) return fail("not_found", "no account");
                // The routing rules come from the account's API address; a new text is a change.
                Net served;
                try {
                    served = AccountSubs.fetch(home, "/routing");
                } catch (java.io.IOException e) {
                    return ok().put("changed", false).put("message", String.valueOf(e.getMessage()));
                }
                if (served == null) return ok().put("changed", false).put("message", "");
                if (!served.ok()) return ok().put("changed", false).put("message", "HTTP " + served.code);
                String rules = new String(served.body, StandardCharsets.UTF_8);
                JSONObject routing = home.optJSONObject("routing");
                boolean changed = routing == null || !rules.equals(routing.optString("rules"));
                home.put("routing", new JSONObject().put("has", true).put("receivedAt", System.currentTimeMillis()).put("rules", rules));
                save("", home);
                changed();
                if (changed) Velius.host("runtime:routing", new JSONObject());
                return ok().put("changed", changed).put("message", "");
            }
            default:
                throw new Links.CoreError("unknown_method", "unknown method " + method);
        }
    }

    private static JSONObject signIn(String key, String email, JSONArray api) throws Exception {
        JSONObject record = record(key, email, api);
        boolean had = load().containsKey("");
        save("", record);
        changed();
        AccountSubs.add("", record.optString("name"));
        return ok().put("id", "").put("name", record.optString("name")).put("replaced", had);
    }

    /** A new account for a key: this device as its only device, billing unpaid. */
    private static JSONObject record(String key, String email, JSONArray api) throws Exception {
        JSONObject device = Velius.state().optJSONObject("device");
        if (device == null) device = new JSONObject();
        JSONObject me = new JSONObject(device.toString()).put("enabled", true).put("current", true)
                .put("last_seen_at", Instant.now().toString()).put("total_bytes", 0);
        String id = String.valueOf(Math.abs((long) key.hashCode()) % 100_000_000L);
        String name = email.isEmpty() ? "Velius " + id : email;
        JSONObject account = new JSONObject().put("access_key", key).put("velius_id", id).put("name", name)
                .put("email", email).put("billing", new JSONObject().put("planTitle", "").put("paid", false))
                .put("balance", 0).put("currency", "").put("devices", new JSONArray().put(me));
        JSONArray features = new JSONArray().put("auth.qr").put("auth.attest");
        if (api != null && api.length() > 0) features.put("cabinet.link");
        Object sealed = Velius.host("secure:encrypt", new JSONObject().put("text", UUID.randomUUID().toString()));
        JSONObject session = sealed instanceof JSONObject ? (JSONObject) sealed
                : new JSONObject().put("enc", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("session", session).put("account", account).put("name", name).put("icon", "")
                .put("sessionId", UUID.randomUUID().toString())
                .put("server", "").put("features", features).put("api", api == null ? new JSONArray() : api);
    }

    /** account:api {home, path, body}: the QR login and device attestation calls. */
    private static JSONObject api(JSONObject a) throws Exception {
        if (load().get("") == null) return fail("not_signed_in", "no account");
        JSONObject state = Velius.state();
        JSONObject body = a.optJSONObject("body");
        if (body == null) body = new JSONObject();
        switch (a.optString("path")) {
            case "/auth/qr/inspect": {
                String code = body.optString("code");
                if (!code.matches("[A-Za-z0-9_-]{6,128}")) return fail("qr_invalid", "not a login code");
                return ok().put("data", new JSONObject().put("expires_at", Instant.now().plusSeconds(300).toString())
                        .put("device", new JSONObject().put("name", "").put("platform", "web").put("os", "")
                                .put("app", "").put("app_version", "")));
            }
            case "/auth/qr/approve":
                if (!body.optString("code").matches("[A-Za-z0-9_-]{6,128}")) return fail("qr_invalid", "not a login code");
                state.put("qr:" + body.optString("code"), body.optBoolean("approve"));
                return ok().put("data", new JSONObject().put("approved", body.optBoolean("approve")));
            case "/device/attest/challenge": {
                byte[] challenge = new byte[32];
                random.nextBytes(challenge);
                String text = Base64.getEncoder().encodeToString(challenge);
                state.put("challenge", text);
                return ok().put("data", new JSONObject().put("challenge", text));
            }
            case "/device/attest": {
                JSONArray chain = body.optJSONArray("chain");
                if (state.optString("challenge").isEmpty() || chain == null || chain.length() == 0) {
                    return fail("attest_invalid", "no challenge or chain");
                }
                state.remove("challenge");
                return ok().put("data", new JSONObject().put("attested", true));
            }
            default:
                return fail("not_found", "unknown path " + a.optString("path"));
        }
    }

    private static File file(String slot) {
        String dir = Velius.state().optString("dir");
        return slot.isEmpty() ? new File(dir, "account.json") : new File(dir, "accounts/" + slot + ".json");
    }

    private static Map<String, JSONObject> load() throws Exception {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        File home = file("");
        if (home.isFile()) out.put("", read(home));
        File[] others = new File(Velius.state().optString("dir"), "accounts").listFiles();
        if (others != null) {
            java.util.Arrays.sort(others);
            for (File f : others) {
                if (f.getName().endsWith(".json")) out.put(f.getName().substring(0, f.getName().length() - 5), read(f));
            }
        }
        return out;
    }

    private static JSONObject read(File f) throws Exception {
        JSONObject record = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        if (record.optJSONObject("account") == null) record.put("account", new JSONObject());
        return record;
    }

    private static void save(String slot, JSONObject record) throws Exception {
        File f = file(slot);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), record.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject view() throws Exception {
        JSONArray accounts = new JSONArray();
        JSONArray features = new JSONArray();
        JSONObject routing = new JSONObject();
        for (Map.Entry<String, JSONObject> e : load().entrySet()) {
            JSONObject r = e.getValue();
            JSONObject account = r.getJSONObject("account");
            String label = r.optString("name", account.optString("email"));
            accounts.put(new JSONObject().put("id", e.getKey()).put("home", e.getKey().isEmpty()).put("label", label)
                    .put("icon", r.optString("icon")).put("name", r.optString("name")).put("serverName", r.optString("server"))
                    .put("loginMark", r.optString("sessionId"))
                    .put("account", account));
            if (e.getKey().isEmpty() && r.optJSONArray("features") != null) features = r.getJSONArray("features");
            if (e.getKey().isEmpty() && r.optJSONObject("routing") != null) routing = r.getJSONObject("routing");
        }
        return new JSONObject().put("accounts", accounts).put("features", features).put("routing", routing);
    }

    /** Writes dir/account-view.json and tells the app the accounts changed. */
    private static JSONObject changed() throws Exception {
        JSONObject view = view();
        Files.write(new File(Velius.state().optString("dir"), "account-view.json").toPath(),
                view.toString().getBytes(StandardCharsets.UTF_8));
        Velius.emit("account:state", new JSONObject().put("accounts", view.getJSONArray("accounts").length()));
        return view;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("ok", true);
    }

    private static JSONObject fail(String code, String message) throws Exception {
        return new JSONObject().put("ok", false).put("code", code).put("message", message);
    }
}
