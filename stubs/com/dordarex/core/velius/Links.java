// Stands in for the native core's link and subscription parser (sub:parse, link:parse).
package com.dordarex.core.velius;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Links {
    private Links() {}

    /** sub:parse: links, base64 lists, Xray outbounds and full configs into rows. */
    static JSONObject parseSubscription(String text) throws Exception {
        JSONArray rows = new JSONArray();
        String body = text == null ? "" : text.trim();
        if (body.startsWith("{") || body.startsWith("[")) {
            Object json = body.startsWith("{") ? new JSONObject(body) : new JSONArray(body);
            JSONArray list = json instanceof JSONArray ? (JSONArray) json : new JSONArray().put(json);
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                if (entry != null) {
                    JSONObject row = jsonRow(entry);
                    if (row != null) rows.put(row);
                }
            }
            return new JSONObject().put("rows", rows);
        }
        if (!body.contains("://")) {
            String decoded = decodeBase64(body.replaceAll("\\s", ""));
            if (decoded != null) body = decoded;
        }
        for (String line : body.split("\\r?\\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            JSONObject row;
            try {
                row = linkRow(line);
            } catch (RuntimeException bad) {
                row = null;
            }
            if (row != null) rows.put(row);
        }
        return new JSONObject().put("rows", rows);
    }

    /** link:parse: the app's own key and connect links. */
    static JSONObject parseAppLink(String text) throws Exception {
        String link = text == null ? "" : text.trim();
        JSONObject out = new JSONObject();
        if (link.startsWith("velius://connect")) {
            return out.put("action", "connect");
        }
        String key;
        Map<String, String> query = new LinkedHashMap<>();
        if (link.startsWith("velius://key/")) {
            String rest = link.substring("velius://key/".length());
            int q = rest.indexOf('?');
            key = q < 0 ? rest : rest.substring(0, q);
            if (q >= 0) query = query(rest.substring(q + 1));
        } else {
            key = link;
        }
        key = normalizeKey(decode(key));
        if (key == null) return out.put("action", "none");
        JSONArray api = new JSONArray();
        for (String a : query.getOrDefault("api", "").split(",")) {
            if (!a.trim().isEmpty()) api.put(a.trim());
        }
        String root = query.getOrDefault("root", "");
        String connect = query.getOrDefault("connect", "");
        return out.put("action", "key").put("key", key).put("root", root).put("api", api)
                .put("connect", connect.equals("1") || connect.equals("true"))
                .put("incomplete", root.isEmpty() || api.length() == 0);
    }

    private static final java.util.regex.Pattern KEY =
            java.util.regex.Pattern.compile("([2-9A-HJKMNP-Z]{4})[\\s-]?([2-9A-HJKMNP-Z]{4})[\\s-]?([2-9A-HJKMNP-Z]{4})[\\s-]?([2-9A-HJKMNP-Z]{4})");

    /** An access key: four groups of four letters and digits (no 0, 1, I, L, O), as XXXX-XXXX-XXXX-XXXX; null when malformed. */
    static String normalizeKey(String key) {
        java.util.regex.Matcher m = KEY.matcher(key == null ? "" : key.trim().toUpperCase(java.util.Locale.ROOT));
        return m.matches() ? m.group(1) + "-" + m.group(2) + "-" + m.group(3) + "-" + m.group(4) : null;
    }

    static String decodeBase64(String text) {
        if (text.isEmpty()) return null;
        try {
            String s = text.replace('-', '+').replace('_', '/');
            while (s.length() % 4 != 0) s += "=";
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
    }

    private static JSONObject jsonRow(JSONObject entry) throws Exception {
        JSONArray outbounds = entry.optJSONArray("outbounds");
        if (outbounds != null) {
            JSONObject proxy = null;
            for (int i = 0; i < outbounds.length(); i++) {
                JSONObject o = outbounds.optJSONObject(i);
                if (o == null) continue;
                if (!o.has("protocol") && o.has("type")) {
                    throw new CoreError("sing_box", "sing-box config");
                }
                if (proxy == null && isProxy(o.optString("protocol"))) proxy = o;
            }
            if (proxy == null) return null;
            String remark = entry.optString("remarks", proxy.optString("tag", ""));
            return row(proxy, entry, remark, "xray-config", "");
        }
        if (entry.has("type") && !entry.has("protocol")) {
            throw new CoreError("sing_box", "sing-box outbound");
        }
        if (!isProxy(entry.optString("protocol"))) return null;
        return row(entry, entry, entry.optString("tag", ""), "xray-outbound", "");
    }

    private static boolean isProxy(String protocol) {
        switch (protocol) {
            case "vless": case "vmess": case "trojan": case "shadowsocks": case "hysteria2": case "tuic":
            case "socks": case "http": case "wireguard":
                return true;
            default:
                return false;
        }
    }

    /** Fills a row from the outbound that carries the server, with outbound the profile's JSON. */
    private static JSONObject row(JSONObject proxy, JSONObject outbound, String remark, String format, String link)
            throws Exception {
        JSONObject settings = proxy.optJSONObject("settings");
        if (settings == null) settings = new JSONObject();
        JSONArray servers = settings.optJSONArray("vnext");
        if (servers == null) servers = settings.optJSONArray("servers");
        if (servers == null) servers = settings.optJSONArray("peers");
        JSONObject server = servers != null ? servers.optJSONObject(0) : settings;
        if (server == null) server = new JSONObject();
        String address = server.optString("address", "");
        int port = server.optInt("port", 0);
        if (address.isEmpty() && server.has("endpoint")) {
            String endpoint = server.optString("endpoint");
            int colon = endpoint.lastIndexOf(':');
            address = colon < 0 ? endpoint : endpoint.substring(0, colon);
            port = colon < 0 ? 0 : Integer.parseInt(endpoint.substring(colon + 1));
        }
        JSONArray users = server.optJSONArray("users");
        JSONObject user = users != null ? users.optJSONObject(0) : null;
        String secret = user != null ? user.optString("id") : server.optString("password", server.optString("publicKey"));
        JSONObject stream = proxy.optJSONObject("streamSettings");
        String network = stream != null ? stream.optString("network", "tcp") : "tcp";
        String security = stream != null ? stream.optString("security", "") : "";
        if (security.equals("none")) security = "";
        String protocol = proxy.optString("protocol");
        String name = remark == null ? "" : remark.trim();
        return new JSONObject().put("remark", name).put("unnamed", name.isEmpty())
                .put("idSeed", protocol + "|" + address + "|" + secret).put("address", address).put("port", port)
                .put("protocol", protocol).put("network", network).put("tls", security).put("sourceFormat", format)
                .put("link", link).put("outbound", outbound).put("hidden", false);
    }

    private static JSONObject linkRow(String link) throws Exception {
        int schemeEnd = link.indexOf("://");
        if (schemeEnd <= 0) return null;
        String scheme = link.substring(0, schemeEnd).toLowerCase();
        if (scheme.equals("vmess")) return vmessRow(link);
        String rest = link.substring(schemeEnd + 3);
        String remark = "";
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            remark = decode(rest.substring(hash + 1));
            rest = rest.substring(0, hash);
        }
        Map<String, String> q = new LinkedHashMap<>();
        int qm = rest.indexOf('?');
        if (qm >= 0) {
            q = query(rest.substring(qm + 1));
            rest = rest.substring(0, qm);
        }
        if (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        int at = rest.lastIndexOf('@');
        String userInfo = at < 0 ? "" : decode(rest.substring(0, at));
        String hostPort = at < 0 ? rest : rest.substring(at + 1);
        if (scheme.equals("ss") && at < 0) {
            String whole = decodeBase64(rest);
            if (whole == null || whole.lastIndexOf('@') < 0) return null;
            at = whole.lastIndexOf('@');
            userInfo = whole.substring(0, at);
            hostPort = whole.substring(at + 1);
        }
        int colon = hostPort.lastIndexOf(':');
        if (colon <= 0 || hostPort.endsWith("]")) return null;
        String host = hostPort.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) host = host.substring(1, host.length() - 1);
        int port = Integer.parseInt(hostPort.substring(colon + 1));
        JSONObject server = new JSONObject().put("address", host).put("port", port);
        String protocol;
        JSONObject settings;
        String security = q.getOrDefault("security", "");
        switch (scheme) {
            case "vless": {
                protocol = "vless";
                JSONObject user = new JSONObject().put("id", userInfo).put("encryption", q.getOrDefault("encryption", "none"));
                if (q.containsKey("flow")) user.put("flow", q.get("flow"));
                settings = new JSONObject().put("vnext", new JSONArray().put(server.put("users", new JSONArray().put(user))));
                break;
            }
            case "trojan":
                protocol = "trojan";
                if (security.isEmpty()) security = "tls";
                settings = new JSONObject().put("servers", new JSONArray().put(server.put("password", userInfo)));
                break;
            case "ss": {
                protocol = "shadowsocks";
                String plain = userInfo.contains(":") ? userInfo : decodeBase64(userInfo);
                if (plain == null || plain.indexOf(':') < 0) return null;
                int sep = plain.indexOf(':');
                settings = new JSONObject().put("servers", new JSONArray().put(server
                        .put("method", plain.substring(0, sep)).put("password", plain.substring(sep + 1))));
                break;
            }
            case "hysteria2":
            case "hy2":
                protocol = "hysteria2";
                security = "tls";
                server.put("password", userInfo);
                if (q.containsKey("obfs")) {
                    server.put("obfs", new JSONObject().put("type", q.get("obfs")).put("password", q.getOrDefault("obfs-password", "")));
                }
                settings = new JSONObject().put("servers", new JSONArray().put(server));
                break;
            case "tuic": {
                protocol = "tuic";
                security = "tls";
                int sep = userInfo.indexOf(':');
                server.put("uuid", sep < 0 ? userInfo : userInfo.substring(0, sep))
                        .put("password", sep < 0 ? "" : userInfo.substring(sep + 1))
                        .put("congestion_control", q.getOrDefault("congestion_control", "bbr"));
                settings = new JSONObject().put("servers", new JSONArray().put(server));
                break;
            }
            default:
                return null;
        }
        JSONObject outbound = new JSONObject().put("tag", "proxy").put("protocol", protocol).put("settings", settings)
                .put("streamSettings", stream(q.getOrDefault("type", "tcp"), security, q));
        return row(outbound, outbound, remark, "link", link);
    }

    private static JSONObject vmessRow(String link) throws Exception {
        String body = link.substring("vmess://".length());
        int hash = body.indexOf('#');
        if (hash >= 0) body = body.substring(0, hash);
        String decoded = decodeBase64(body.trim());
        if (decoded == null || !decoded.trim().startsWith("{")) return null;
        JSONObject v = new JSONObject(decoded);
        Map<String, String> q = new LinkedHashMap<>();
        q.put("sni", v.optString("sni"));
        q.put("host", v.optString("host"));
        q.put("path", v.optString("path"));
        q.put("alpn", v.optString("alpn"));
        q.put("fp", v.optString("fp"));
        q.put("headerType", v.optString("type"));
        q.put("serviceName", v.optString("path"));
        JSONObject user = new JSONObject().put("id", v.optString("id")).put("alterId", v.optInt("aid", 0))
                .put("security", v.optString("scy", "auto"));
        JSONObject server = new JSONObject().put("address", v.optString("add")).put("port", v.optInt("port"))
                .put("users", new JSONArray().put(user));
        JSONObject outbound = new JSONObject().put("tag", "proxy").put("protocol", "vmess")
                .put("settings", new JSONObject().put("vnext", new JSONArray().put(server)))
                .put("streamSettings", stream(v.optString("net", "tcp"), v.optString("tls", ""), q));
        return row(outbound, outbound, v.optString("ps", ""), "link", link);
    }

    private static JSONObject stream(String network, String security, Map<String, String> q) throws Exception {
        if (network.isEmpty()) network = "tcp";
        if (network.equals("h2")) network = "http";
        JSONObject s = new JSONObject().put("network", network).put("security", security.isEmpty() ? "none" : security);
        String sni = q.getOrDefault("sni", q.getOrDefault("peer", ""));
        if (security.equals("tls")) {
            JSONObject tls = new JSONObject().put("serverName", sni);
            if (!q.getOrDefault("fp", "").isEmpty()) tls.put("fingerprint", q.get("fp"));
            if (!q.getOrDefault("alpn", "").isEmpty()) tls.put("alpn", new JSONArray(q.get("alpn").split(",")));
            String insecure = q.getOrDefault("insecure", q.getOrDefault("allowInsecure", "0"));
            tls.put("allowInsecure", insecure.equals("1") || insecure.equals("true"));
            s.put("tlsSettings", tls);
        } else if (security.equals("reality")) {
            s.put("realitySettings", new JSONObject().put("serverName", sni).put("fingerprint", q.getOrDefault("fp", "chrome"))
                    .put("publicKey", q.getOrDefault("pbk", "")).put("shortId", q.getOrDefault("sid", ""))
                    .put("spiderX", q.getOrDefault("spx", "")));
        }
        String path = q.getOrDefault("path", "");
        String host = q.getOrDefault("host", "");
        switch (network) {
            case "ws":
                s.put("wsSettings", new JSONObject().put("path", path.isEmpty() ? "/" : path)
                        .put("headers", new JSONObject().put("Host", host)));
                break;
            case "grpc":
                s.put("grpcSettings", new JSONObject().put("serviceName", q.getOrDefault("serviceName", path))
                        .put("multiMode", "multi".equals(q.get("mode"))));
                break;
            case "http":
                s.put("httpSettings", new JSONObject().put("path", path.isEmpty() ? "/" : path)
                        .put("host", new JSONArray(host.isEmpty() ? new String[0] : host.split(","))));
                break;
            case "httpupgrade":
                s.put("httpupgradeSettings", new JSONObject().put("path", path.isEmpty() ? "/" : path).put("host", host));
                break;
            case "xhttp":
            case "splithttp":
                s.put("xhttpSettings", new JSONObject().put("path", path.isEmpty() ? "/" : path).put("host", host)
                        .put("mode", q.getOrDefault("mode", "auto")));
                break;
            case "tcp":
                if ("http".equals(q.get("headerType"))) {
                    s.put("tcpSettings", new JSONObject().put("header", new JSONObject().put("type", "http")));
                }
                break;
            default:
                break;
        }
        return s;
    }

    static Map<String, String> query(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (Exception bad) {
            return text;
        }
    }

    /** A core error with its code, turned into the {"error"} reply. */
    static final class CoreError extends Exception {
        final String code;

        CoreError(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
