// Stands in for the native core library com.dordarex.core.velius.Velius (gomobile-style JSON calls).
package com.dordarex.core.velius;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.PortUnreachableException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The core: each method takes its JSON arguments and answers {"result": ...} or {"error": {code,
 * message}}. The data work is done here; the tunnel engine, sign-in and billing only keep and report
 * their state.
 */
public final class Velius {
    private Velius() {}

    private static volatile Platform platform;
    private static volatile EventListener listener;
    private static final JSONObject state = new JSONObject();
    private static final Map<String, JSONObject> engines = new LinkedHashMap<>();
    private static volatile JSONObject health;
    private static JSONArray screenItems = new JSONArray();
    private static long gateOpenedAt;
    private static long gatePassedAt;
    // The version that the last update decision found the installed app must reach ("" when none).
    static String requiredUpdate = "";

    public static void setPlatform(Platform p) {
        platform = p;
    }

    public static void setEventListener(EventListener l) {
        listener = l;
    }

    public static String call(String method, String json) {
        try {
            JSONObject args = json == null || json.trim().isEmpty() || json.trim().startsWith("[")
                    ? new JSONObject() : new JSONObject(json);
            JSONArray list = json != null && json.trim().startsWith("[") ? new JSONArray(json) : new JSONArray();
            Object result;
            if (method.equals("exec") || method.equals("meter:run") || method.equals("udp:check") || method.startsWith("geo:") || method.equals("report:drain")) {
                // Network work runs outside the state lock, so other calls don't wait for it.
                result = dispatch(method, args, list);
            } else {
                synchronized (state) {
                    result = dispatch(method, args, list);
                }
            }
            return new JSONObject().put("result", result == null ? new JSONObject() : result).toString();
        } catch (Links.CoreError e) {
            return error(e.code, e.getMessage());
        } catch (Exception e) {
            return error("internal", String.valueOf(e.getMessage() != null ? e.getMessage() : e));
        }
    }

    private static String error(String code, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)).toString();
        } catch (Exception e) {
            return "{\"error\":{\"code\":\"internal\"}}";
        }
    }

    private static Object dispatch(String method, JSONObject a, JSONArray list) throws Exception {
        if (method.startsWith("account:")) return Accounts.call(method, a, list);
        switch (method) {
            case "core:init":
                // A fresh core: no engine runs and no health automaton watches yet.
                engines.clear();
                health = null;
                gateOpenedAt = 0;
                state.put("assetDir", a.optString("assetDir")).put("memoryLimitMB", a.optInt("memoryLimitMB", 0));
                return new JSONObject();
            case "support:init":
                state.put("dir", a.optString("dir", state.optString("dir"))).put("envelope", a.optJSONObject("envelope"));
                return new JSONObject();
            case "link:parse":
                return Links.parseAppLink(a.optString("text"));
            case "sub:parse":
                return Links.parseSubscription(a.optString("text"));
            case "sub:meta":
                return Subs.meta(a);
            case "sub:account-meta":
                return Subs.accountMeta(a);
            case "sub:due":
                return Subs.due(a);
            case "sub:refresh-command":
                return Subs.refreshCommand(a);
            case "sub:domain-move":
                // Without a DNS record naming a new domain there is nothing to move to.
                return new JSONObject();
            case "sub:silent-gate": {
                long now = System.currentTimeMillis();
                long wait = gateOpenedAt + 10 * 60_000L - now;
                // Opened once per 10 minutes; it stays open for a burst of callers (each within a
                // minute of the last one let through), so every list of one round refreshes.
                boolean open = wait <= 0 || now - gatePassedAt < 60_000L;
                if (wait <= 0) gateOpenedAt = now;
                if (open) gatePassedAt = now;
                return new JSONObject().put("open", open).put("waitMs", open ? 10 * 60_000L : wait);
            }
            case "settings:normalize":
                return Subs.normalize(a.getJSONObject("tree"));
            case "update:decide": {
                String installed = a.optString("installed");
                String min = a.optString("minVersion");
                boolean required = !min.isEmpty() && compareVersions(installed, min) < 0;
                requiredUpdate = required ? a.optString("version") : "";
                return new JSONObject().put("newer", compareVersions(a.optString("version"), installed) > 0)
                        .put("required", required);
            }
            case "screen:update":
                return Screen.update(a, screenItems = a.has("items") ? a.getJSONArray("items") : screenItems);
            case "screen:line": {
                String raw = a.optString("raw").trim();
                if (raw.startsWith("fetch: ")) raw = raw.substring(7);
                return new JSONObject().put("text", raw.isEmpty() ? a.optString("fallback") : raw);
            }
            case "place:get":
                return Screen.place(a);
            case "diag:bundle":
                return Reports.bundle(a);
            case "report:submit":
                return Reports.submit(state.optString("dir"), a);
            case "report:drain":
                return Reports.drain(state.optString("dir"), a);
            case "telemetry:event": {
                JSONObject out = new JSONObject().put("offline", !a.optBoolean("online", true));
                if (!a.optBoolean("ok") && a.optBoolean("online", true)) {
                    String detail = a.optString("detail", "");
                    out.put("problem", new JSONObject().put("label", a.optString("kind")).put("code", a.optString("symptom"))
                            .put("title", detail.isEmpty() ? a.optString("symptom") : detail));
                }
                return out;
            }
            case "geo:ensure":
                return Geo.ensure(a);
            case "geo:full":
                return Geo.full(a);
            case "exec":
                return exec(a.getJSONArray("args"));
            case "engine:start":
                return engineStart(a);
            case "engine:stop": {
                JSONObject engine = engines.remove(a.optString("id"));
                if (engine != null) engineLog(engine, "engine " + a.optString("id") + " stopped");
                healthEvent(new JSONObject().put("event", "engine").put("running", !engines.isEmpty()));
                return new JSONObject().put("stopped", engine != null);
            }
            case "engine:control": {
                JSONObject engine = engines.get(a.optString("id"));
                if (engine != null && a.has("state")) engine.put("observed", a.optString("state"));
                return new JSONObject().put("ok", engine != null).put("op", a.optString("op"));
            }
            case "health:start":
                health = new JSONObject(a.toString()).put("since", System.currentTimeMillis()).put("steps", 0);
                healthEvent(new JSONObject().put("event", "engine").put("running", !engines.isEmpty()));
                return new JSONObject().put("started", true);
            case "health:step":
                return healthStep(a);
            case "connect:network":
                // The health automaton takes network changes over once it runs.
                return new JSONObject().put("handled", health != null && !engines.isEmpty());
            case "connect:advice":
                state.put("advice", a);
                return new JSONObject().put("recorded", true);
            case "meter:run":
                return meter(a);
            case "udp:check":
                return new JSONObject().put("message", udpCheck(a.getJSONObject("outbound")));
            default:
                throw new Links.CoreError("unknown_method", "unknown method " + method);
        }
    }

    static int compareVersions(String x, String y) {
        String[] a = x.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = y.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long p = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long q = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /** exec: "version", "fetch -url U [-ip A] [-headers JSON]", "geo find ...": code, base64 stdout, stderr. */
    private static JSONObject exec(JSONArray args) throws Exception {
        List<String> argv = new ArrayList<>();
        for (int i = 0; i < args.length(); i++) argv.add(args.getString(i));
        Map<String, String> opts = new LinkedHashMap<>();
        for (int i = 1; i + 1 < argv.size(); i++) {
            if (argv.get(i).startsWith("-")) opts.put(argv.get(i), argv.get(++i));
        }
        int code = 0;
        String out = "";
        byte[] body = null;
        StringBuilder err = new StringBuilder();
        String command = argv.isEmpty() ? "" : argv.get(0);
        try {
            if (command.equals("version")) {
                out = "Xray 1.0.0 (velius-core stand-in engine)\nVELUM 1.0.0 (velius-core stand-in)\n";
            } else if (command.equals("fetch")) {
                Map<String, String> headers = new LinkedHashMap<>();
                JSONObject h = new JSONObject(opts.getOrDefault("-headers", "{}"));
                for (java.util.Iterator<String> k = h.keys(); k.hasNext(); ) {
                    String name = k.next();
                    headers.put(name, h.getString(name));
                }
                Net r = Net.request(opts.get("-url"), headers, null, 20_000);
                err.append("HTTP ").append(r.code).append('\n');
                for (Map.Entry<String, String> e : r.headers.entrySet()) {
                    err.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
                }
                if (!r.ok()) throw new java.io.IOException("HTTP " + r.code);
                body = r.body;
            } else if (command.equals("geo") && argv.size() > 1 && argv.get(1).equals("find")) {
                out = Geo.find(opts);
            } else {
                throw new IllegalArgumentException("unknown command " + command);
            }
        } catch (Exception e) {
            code = 1;
            err.setLength(0);
            err.append(command).append('\n').append(command).append(": ").append(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        if (body == null) body = out.getBytes(StandardCharsets.UTF_8);
        return new JSONObject().put("code", code).put("stdout", Base64.getEncoder().encodeToString(body))
                .put("stderr", err.toString());
    }

    /** engine:start: checks the config and its inbound ports, then keeps the engine as running. */
    private static JSONObject engineStart(JSONObject a) throws Exception {
        long started = System.currentTimeMillis();
        String id = a.optString("id", "main");
        JSONObject config = a.getJSONObject("config");
        if (config.optJSONArray("outbounds") == null || config.getJSONArray("outbounds").length() == 0) {
            throw new Links.CoreError("config", "config has no outbounds");
        }
        JSONArray inbounds = config.optJSONArray("inbounds");
        for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
            JSONObject in = inbounds.getJSONObject(i);
            int port = in.optInt("port", 0);
            if (port <= 0) continue;
            String listen = in.optString("listen", "127.0.0.1");
            try (ServerSocket probe = new ServerSocket()) {
                probe.bind(new InetSocketAddress(listen, port));
            } catch (java.io.IOException busy) {
                throw new Links.CoreError("engine", "listen tcp " + listen + ":" + port + ": bind: address already in use");
            }
        }
        JSONObject engine = new JSONObject().put("id", id).put("config", config).put("logs", a.optBoolean("logs"))
                .put("tunFd", a.optInt("tunFd", -1)).put("since", started);
        engines.put(id, engine);
        engineLog(engine, "engine " + id + " started with " + config.getJSONArray("outbounds").length() + " outbounds"
                + (inbounds != null ? " and " + inbounds.length() + " inbounds" : ""));
        // Loglevel "debug" adds a line for each inbound and outbound.
        if (config.optJSONObject("log") != null && config.getJSONObject("log").optString("loglevel").equals("debug")) {
            for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
                JSONObject in = inbounds.getJSONObject(i);
                engineLog(engine, "[Debug] inbound " + in.optString("tag") + ": " + in.optString("protocol") + " on "
                        + in.optString("listen", "127.0.0.1") + ":" + in.optInt("port"));
            }
            JSONArray rows = Links.parseSubscription(config.getJSONArray("outbounds").toString()).getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                engineLog(engine, "[Debug] outbound " + row.optString("remark") + ": " + row.optString("protocol") + " to "
                        + row.optString("address") + ":" + row.optInt("port") + " over " + row.optString("network"));
            }
        }
        healthEvent(new JSONObject().put("event", "engine").put("running", true));
        return new JSONObject().put("ms", System.currentTimeMillis() - started).put("id", id);
    }

    /** One engine line, once: to the engine's log sink when it asked for logs, else to the app's log. */
    private static void engineLog(JSONObject engine, String line) throws Exception {
        JSONObject log = engine.getJSONObject("config").optJSONObject("log");
        if (log != null && log.optString("loglevel").equals("none")) return;
        if (engine.optBoolean("logs")) {
            emit("engine:log", new JSONObject().put("id", engine.optString("id")).put("lines", new JSONArray().put(line)));
        } else {
            host("runtime:log", new JSONObject().put("text", line));
        }
    }

    /**
     * udp:check: whether the server can be reached (a TCP connect, as meter:run times; a UDP-only
     * server by a datagram) and its protocol carries UDP, and how.
     */
    private static String udpCheck(JSONObject outbound) throws Exception {
        JSONArray rows = Links.parseSubscription(outbound.toString()).getJSONArray("rows");
        if (rows.length() == 0) throw new Links.CoreError("bad_outbound", "not a server outbound");
        JSONObject row = rows.getJSONObject(0);
        String server = row.optString("protocol") + " " + row.optString("address") + ":" + row.optInt("port");
        String protocol = row.optString("protocol");
        boolean udpOnly = protocol.equals("hysteria2") || protocol.equals("tuic") || protocol.equals("wireguard");
        JSONObject reached = udpOnly ? datagramReach(row) : connectTime(row);
        if (!reached.optBoolean("ok")) return server + ": the server can't be reached (" + reached.optString("why") + ").";
        switch (protocol) {
            case "hysteria2": case "tuic": case "wireguard":
                return server + ": UDP passes, sent to the server as UDP.";
            case "http":
                return server + ": UDP does not pass, an HTTP proxy carries TCP only.";
            case "shadowsocks": case "socks":
                return server + ": UDP passes, relayed by the server over UDP.";
            default:
                return server + ": UDP passes, carried inside the " + row.optString("network") + " connection.";
        }
    }

    private static void healthEvent(JSONObject event) {
        if (health != null) emit("health", event);
    }

    /**
     * health:step: one event of the watch chain in, the actions it calls for out. A changed network
     * while the engine runs asks for a reconnect; an engine that stopped while health runs asks for a
     * restart.
     */
    private static JSONObject healthStep(JSONObject event) throws Exception {
        JSONArray actions = new JSONArray();
        if (health == null) return new JSONObject().put("actions", actions);
        health.put("steps", health.optInt("steps") + 1).put("last", event);
        String kind = event.optString("event");
        if (kind.equals("network") && event.optBoolean("changed") && !engines.isEmpty()) {
            actions.put(new JSONObject().put("do", "reconnect").put("why", "network"));
        } else if (kind.equals("engine") && !event.optBoolean("running") && health.optBoolean("engineErrors")) {
            actions.put(new JSONObject().put("do", "restart").put("why", "engine"));
        }
        return new JSONObject().put("actions", actions).put("steps", health.optInt("steps"));
    }

    /** meter:run: times a TCP connect to each asked profile's server. */
    private static JSONObject meter(JSONObject a) throws Exception {
        Map<String, JSONObject> profiles = new LinkedHashMap<>();
        JSONArray items = a.getJSONObject("subscriptions").getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONArray ps = items.getJSONObject(i).optJSONArray("profiles");
            for (int j = 0; ps != null && j < ps.length(); j++) profiles.put(ps.getJSONObject(j).optString("id"), ps.getJSONObject(j));
        }
        JSONArray ids = a.optJSONArray("ids");
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, Math.min(8, a.optInt("cores", 4))));
        Map<String, Future<JSONObject>> runs = new LinkedHashMap<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject p = profiles.get(ids.getString(i));
            runs.put(ids.getString(i), pool.submit(() -> connectTime(p)));
        }
        JSONObject results = new JSONObject();
        for (Map.Entry<String, Future<JSONObject>> run : runs.entrySet()) {
            JSONObject r = run.getValue().get();
            results.put(run.getKey(), r);
            emit("meter:result", new JSONObject(r.toString()).put("id", run.getKey()));
        }
        pool.shutdown();
        return new JSONObject().put("results", results);
    }

    private static JSONObject connectTime(JSONObject profile) throws Exception {
        if (profile == null) return new JSONObject().put("ok", false).put("ms", -1).put("why", "unknown profile");
        long t = System.nanoTime();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(profile.optString("address"), profile.optInt("port")), 3000);
            return new JSONObject().put("ok", true).put("ms", Math.max(1, (System.nanoTime() - t) / 1_000_000)).put("why", "");
        } catch (Exception e) {
            return new JSONObject().put("ok", false).put("ms", -1).put("why", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Sends one datagram on a connected socket: a closed port answers with PortUnreachableException,
     * a listening server with a reply or silence. {ok, why}, as connectTime gives them.
     */
    private static JSONObject datagramReach(JSONObject profile) throws Exception {
        String why = "";
        try (DatagramSocket s = new DatagramSocket()) {
            s.connect(new InetSocketAddress(profile.optString("address"), profile.optInt("port")));
            s.setSoTimeout(1000);
            s.send(new DatagramPacket(new byte[1], 1));
            s.receive(new DatagramPacket(new byte[1500], 1500));
        } catch (SocketTimeoutException quiet) {
        } catch (PortUnreachableException e) {
            why = "port unreachable";
        } catch (Exception e) {
            why = String.valueOf(e.getMessage());
        }
        return new JSONObject().put("ok", why.isEmpty()).put("why", why);
    }

    static void emit(String name, JSONObject data) {
        EventListener l = listener;
        if (l != null) {
            try {
                l.onEvent(name, data.toString());
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Calls the host back; null when there is no host or it answers with an error. */
    static Object host(String channel, JSONObject args) {
        Platform p = platform;
        if (p == null) return null;
        try {
            return new JSONObject(p.call(channel, args.toString())).opt("result");
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject state() {
        return state;
    }
}
