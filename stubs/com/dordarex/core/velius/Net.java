// Stands in for the native core's HTTP client (exec fetch, geo downloads, report sending).
package com.dordarex.core.velius;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Net {
    final int code;
    final Map<String, String> headers = new TreeMap<>();
    final byte[] body;

    private Net(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    /** GET (or POST when a body is given) of url; the reply of any status, its headers lower-cased. */
    static Net request(String url, Map<String, String> headers, byte[] post, int timeoutMs) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(timeoutMs);
            c.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (post != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                if (c.getRequestProperty("Content-Type") == null) c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(post);
                }
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream s = in) {
                    byte[] chunk = new byte[65536];
                    for (int n; (n = s.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                }
            }
            Net r = new Net(code, buf.toByteArray());
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            return r;
        } finally {
            c.disconnect();
        }
    }

    boolean ok() {
        return code >= 200 && code < 300;
    }
}
