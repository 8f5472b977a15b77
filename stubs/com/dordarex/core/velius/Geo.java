// Stands in for the native core's geo databases: download (geo:ensure, geo:full), trim and search (exec geo find).
package com.dordarex.core.velius;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

final class Geo {
    private Geo() {}

    private static final Pattern CODE = Pattern.compile("geo(site|ip):([A-Za-z0-9_!@.-]+)");

    /** geo:ensure: fetches missing or stale files from the pack's URLs, trims them to the codes in use. */
    static JSONObject ensure(JSONObject args) throws Exception {
        File dir = new File(args.getString("dir"));
        dir.mkdirs();
        JSONObject pack = args.optJSONObject("pack");
        if (pack == null) pack = new JSONObject();
        Set<String> sites = new LinkedHashSet<>();
        Set<String> ips = new LinkedHashSet<>();
        Matcher m = CODE.matcher(String.valueOf(args.optJSONArray("configs")) + pack);
        while (m.find()) (m.group(1).equals("site") ? sites : ips).add(m.group(2).toLowerCase());
        long maxAge = args.optLong("everyHours", 168) * 3600_000L;
        boolean trim = args.optBoolean("trim") && !(sites.isEmpty() && ips.isEmpty());
        int changed = 0;
        JSONArray missing = new JSONArray();
        String[][] files = {{"geosite.dat", "geositeUrl"}, {"geoip.dat", "geoipUrl"}};
        for (String[] f : files) {
            File file = new File(dir, f[0]);
            boolean stale = System.currentTimeMillis() - file.lastModified() > maxAge && !args.optBoolean("metered");
            if (file.isFile() && !args.optBoolean("force") && !stale) continue;
            String url = pack.optString(f[1], "");
            if (url.isEmpty()) {
                if (!file.isFile()) throw new Links.CoreError("geo_url", "no URL for " + f[0]);
                continue;
            }
            byte[] data = download(url, args.optString("userAgent"));
            if (trim) data = trim(data, f[0].equals("geosite.dat") ? sites : ips);
            File tmp = new File(dir, f[0] + ".tmp");
            Files.write(tmp.toPath(), data);
            if (!tmp.renameTo(file)) throw new IOException("cannot replace " + file);
            changed++;
        }
        Set<String> haveSites = codes(new File(dir, "geosite.dat"));
        Set<String> haveIps = codes(new File(dir, "geoip.dat"));
        for (String s : sites) if (!haveSites.contains(s)) missing.put("geosite:" + s);
        for (String s : ips) if (!haveIps.contains(s)) missing.put("geoip:" + s);
        if (changed > 0) {
            JSONObject source = new JSONObject().put("trimmed", trim).put("geositeUrl", pack.optString("geositeUrl"))
                    .put("geoipUrl", pack.optString("geoipUrl")).put("at", System.currentTimeMillis());
            Files.write(new File(dir, "source.json").toPath(), source.toString().getBytes("UTF-8"));
        }
        return new JSONObject().put("missing", missing).put("changed", changed);
    }

    /** geo:full: the untrimmed files, for searching. */
    static JSONObject full(JSONObject args) throws Exception {
        File dir = new File(args.getString("dir"));
        dir.mkdirs();
        JSONObject pack = args.optJSONObject("pack");
        JSONArray written = new JSONArray();
        String[][] files = {{"geosite.dat", "geositeUrl"}, {"geoip.dat", "geoipUrl"}};
        for (String[] f : files) {
            String url = pack == null ? "" : pack.optString(f[1], "");
            if (url.isEmpty()) throw new Links.CoreError("geo_url", "no URL for " + f[0]);
            Files.write(new File(dir, f[0]).toPath(), download(url, args.optString("userAgent")));
            written.put(f[0]);
        }
        if (!args.optString("indexDir").isEmpty()) {
            // The list index beside the geo data: each list's code and entry count.
            JSONObject index = new JSONObject();
            for (String[] f : files) {
                JSONArray lists = new JSONArray();
                for (Map.Entry<String, byte[][]> e : entries(read(new File(dir, f[0]).getPath())).entrySet()) {
                    lists.put(new JSONObject().put("code", e.getKey()).put("count", e.getValue().length));
                }
                index.put(f[0].equals("geosite.dat") ? "site" : "ip", lists);
            }
            new File(args.getString("indexDir")).mkdirs();
            Files.write(new File(args.getString("indexDir"), "index.json").toPath(), index.toString().getBytes("UTF-8"));
        }
        return new JSONObject().put("files", written);
    }

    /** exec geo find -site F -ip F -q Q: the codes whose name or entries match the query, as a JSON line. */
    static String find(Map<String, String> opts) throws Exception {
        String q = opts.getOrDefault("-q", "").trim().toLowerCase();
        JSONArray site = new JSONArray();
        JSONArray ip = new JSONArray();
        byte[] ipQuery = q.matches("[0-9.]+|[0-9a-f:]*:[0-9a-f:.]*") ? InetAddress.getByName(q).getAddress() : null;
        for (Map.Entry<String, byte[][]> e : entries(read(opts.get("-site"))).entrySet()) {
            boolean hit = e.getKey().contains(q);
            for (byte[] domain : e.getValue()) {
                if (hit || q.isEmpty()) break;
                String value = field(domain, 2);
                hit = value != null && (q.equals(value) || q.endsWith("." + value));
            }
            if (hit && !q.isEmpty()) site.put(e.getKey());
        }
        for (Map.Entry<String, byte[][]> e : entries(read(opts.get("-ip"))).entrySet()) {
            boolean hit = ipQuery == null ? e.getKey().contains(q) : false;
            for (byte[] cidr : e.getValue()) {
                if (hit || ipQuery == null) break;
                hit = contains(cidr, ipQuery);
            }
            if (hit && !q.isEmpty()) ip.put(e.getKey());
        }
        return new JSONObject().put("site", site).put("ip", ip).toString() + "\n";
    }

    private static byte[] download(String url, String userAgent) throws Exception {
        Map<String, String> headers = new LinkedHashMap<>();
        if (!userAgent.isEmpty()) headers.put("User-Agent", userAgent);
        Net r = Net.request(url, headers, null, 30_000);
        if (!r.ok()) throw new IOException("HTTP " + r.code + " for " + url);
        return r.body;
    }

    private static byte[] read(String path) throws IOException {
        return path == null ? new byte[0] : Files.readAllBytes(new File(path).toPath());
    }

    private static Set<String> codes(File file) throws IOException {
        return file.isFile() ? entries(read(file.getPath())).keySet() : new LinkedHashSet<>();
    }

    /** A GeoSiteList or GeoIPList: each entry's lower-case code with its repeated field 2 (domains or CIDRs). */
    private static Map<String, byte[][]> entries(byte[] list) {
        Map<String, byte[][]> out = new LinkedHashMap<>();
        for (byte[] entry : repeated(list, 1)) {
            String code = field(entry, 1);
            if (code != null) out.put(code.toLowerCase(), repeated(entry, 2));
        }
        return out;
    }

    private static byte[] trim(byte[] list, Set<String> keep) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] entry : repeated(list, 1)) {
            String code = field(entry, 1);
            if (code == null || !keep.contains(code.toLowerCase())) continue;
            out.write(0x0a);
            for (long n = entry.length; ; n >>>= 7) {
                if (n < 0x80) {
                    out.write((int) n);
                    break;
                }
                out.write((int) (n & 0x7f) | 0x80);
            }
            out.write(entry);
        }
        return out.toByteArray();
    }

    private static boolean contains(byte[] cidr, byte[] ip) {
        byte[] net = null;
        long prefix = 0;
        int[] pos = {0};
        while (pos[0] < cidr.length) {
            long tag = varint(cidr, pos);
            if (tag == 0x0a) net = bytes(cidr, pos);
            else if (tag == 0x10) prefix = varint(cidr, pos);
            else skip(cidr, pos, (int) (tag & 7));
        }
        if (net == null || net.length != ip.length) return false;
        for (int bit = 0; bit < prefix; bit++) {
            int mask = 0x80 >> (bit % 8);
            if ((net[bit / 8] & mask) != (ip[bit / 8] & mask)) return false;
        }
        return true;
    }

    // Minimal protobuf reading: the length-delimited fields with a number, and string fields.
    private static byte[][] repeated(byte[] msg, int number) {
        java.util.ArrayList<byte[]> out = new java.util.ArrayList<>();
        int[] pos = {0};
        while (pos[0] < msg.length) {
            long tag = varint(msg, pos);
            if ((tag & 7) == 2) {
                byte[] b = bytes(msg, pos);
                if (tag >>> 3 == number) out.add(b);
            } else {
                skip(msg, pos, (int) (tag & 7));
            }
        }
        return out.toArray(new byte[0][]);
    }

    private static String field(byte[] msg, int number) {
        byte[][] all = repeated(msg, number);
        return all.length == 0 ? null : new String(all[0], java.nio.charset.StandardCharsets.UTF_8);
    }

    private static long varint(byte[] b, int[] pos) {
        long v = 0;
        for (int shift = 0; pos[0] < b.length; shift += 7) {
            int x = b[pos[0]++] & 0xff;
            v |= (long) (x & 0x7f) << shift;
            if (x < 0x80) break;
        }
        return v;
    }

    private static byte[] bytes(byte[] b, int[] pos) {
        int n = (int) varint(b, pos);
        int end = Math.min(b.length, pos[0] + n);
        byte[] out = java.util.Arrays.copyOfRange(b, pos[0], end);
        pos[0] = end;
        return out;
    }

    private static void skip(byte[] b, int[] pos, int wire) {
        if (wire == 0) varint(b, pos);
        else if (wire == 1) pos[0] += 8;
        else if (wire == 5) pos[0] += 4;
        else pos[0] = b.length;
    }
}
