// Stands in for the native core's diagnostics (diag:bundle) and report queue (report:submit, report:drain).
package com.dordarex.core.velius;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class Reports {
    private Reports() {}

    /** diag:bundle {device, lines, settingsFile, service, tail}: a text bundle, with the tunnel's own addresses masked. */
    static JSONObject bundle(JSONObject a) throws Exception {
        StringBuilder head = new StringBuilder();
        JSONObject device = a.optJSONObject("device");
        for (Iterator<String> k = device != null ? device.keys() : new JSONObject().keys(); k.hasNext(); ) {
            String key = k.next();
            head.append(key).append(": ").append(device.get(key)).append('\n');
        }
        JSONArray lines = a.optJSONArray("lines");
        int count = lines == null ? 0 : lines.length();
        int tail = a.optInt("tail", 0);
        StringBuilder all = new StringBuilder();
        StringBuilder last = new StringBuilder();
        for (int i = 0; i < count; i++) {
            JSONObject l = lines.getJSONObject(i);
            String line = l.optString("time") + " " + (l.optBoolean("problem") ? "! " : "") + "[" + l.optString("tag") + "] "
                    + l.optString("text") + "\n";
            all.append(line);
            if (tail <= 0 || i >= count - tail) last.append(line);
        }
        File settings = new File(a.optString("settingsFile"));
        String settingsText = settings.isFile() ? new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8) : "";
        String text = head + "\n" + all + (settingsText.isEmpty() ? "" : "\nsettings.json:\n" + settingsText + "\n");
        String tailText = last.toString();
        JSONArray service = a.optJSONArray("service");
        for (int i = 0; service != null && i < service.length(); i++) {
            text = text.replace(service.getString(i), "<tunnel>");
            tailText = tailText.replace(service.getString(i), "<tunnel>");
        }
        return new JSONObject().put("head", head.toString()).put("tail", tailText).put("text", text);
    }

    /** report:submit: the report joins the queue in dir/reports, to go out with the next drain. */
    static JSONObject submit(String dir, JSONObject report) throws Exception {
        File reports = new File(dir, "reports");
        reports.mkdirs();
        File file = new File(reports, System.currentTimeMillis() + "-" + Math.abs(report.toString().hashCode()) + ".json");
        Files.write(file.toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
        String summary = report.optString("summary");
        return new JSONObject().put("standalone", report.optString("server").isEmpty()).put("queued", file.getName())
                .put("problem", new JSONObject().put("label", report.optString("reason"))
                        .put("title", summary.isEmpty() ? report.optString("reason") : summary));
    }

    /** report:drain {own, subscriptions[{url, meta{telemetryUrl}}], ...}: posts each queued report and crash file; sent ones leave the queue. */
    static JSONObject drain(String dir, JSONObject a) throws Exception {
        Set<String> targets = new LinkedHashSet<>();
        if (!a.optString("own").isEmpty()) targets.add(a.optString("own"));
        JSONArray subs = a.optJSONArray("subscriptions");
        for (int i = 0; subs != null && i < subs.length(); i++) {
            JSONObject meta = subs.getJSONObject(i).optJSONObject("meta");
            if (meta != null && !meta.optString("telemetryUrl").isEmpty()) targets.add(meta.optString("telemetryUrl"));
        }
        File[] files = new File(dir, "reports").listFiles();
        int sent = 0;
        int left = 0;
        if (files != null) Arrays.sort(files);
        for (File file : files == null ? new File[0] : files) {
            if (!file.getName().endsWith(".json") && !file.getName().endsWith(".crash")) continue;
            boolean delivered = false;
            byte[] body = Files.readAllBytes(file.toPath());
            for (String url : targets) {
                try {
                    delivered |= Net.request(url, null, body, 10_000).ok();
                } catch (Exception unreachable) {
                    // tried again with the next drain
                }
            }
            if (delivered && file.delete()) sent++;
            else left++;
        }
        return new JSONObject().put("sent", sent).put("left", left);
    }
}
