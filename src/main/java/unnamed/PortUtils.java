/*
 * Keeps the local ports named in a JSON config's inbounds usable. Each port is probed by binding a
 * ServerSocket until a shared deadline, and a port still busy is replaced by one the system
 * assigns. resolveInboundPorts edits the config in place and returns the port to use instead of
 * effectivePort.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Проверка занятости локальных портов и подбор свободных для inbound-ов конфигурации.
public abstract class PortUtils {

    // Пытается занять порт, повторяя каждые 100 мс до отметки времени deadlineMillis.
    public static boolean waitForPortFree(String host, int port, long deadlineMillis) {
        // A port of 0 or below is never probed and counts as free.
        while (port > 0) {
            ServerSocket ss = null;
            boolean free = false;
            try {
                ss = new ServerSocket();
                ss.setReuseAddress(true);
                InetAddress addr = InetAddress.getByName(host.length() == 0 ? "127.0.0.1" : host);
                ss.bind(new InetSocketAddress(addr, port));
                free = true;
            } catch (Exception ignored) {
                // bind не удался → порт не свободен
            }
            // The probe socket is always closed; a failing close counts as busy.
            if (ss != null) try { ss.close(); } catch (Exception ignored) { free = false; }
            if (free) return true;
            // The deadline is checked after each failed bind, so a past deadline still allows one
            // attempt.
            if (System.currentTimeMillis() >= deadlineMillis) return false;
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ie) {
                return false;
            }
        }
        return true;
    }

    // Занятые порты inbound-ов заменяет свободными; возвращает итоговый порт для effectivePort.
    public static final int resolveInboundPorts(JSONObject config,
                                                int effectivePort,
                                                long timeoutMillis) throws org.json.JSONException {
        JSONArray inbounds = config.optJSONArray("inbounds");
        if (inbounds == null) return effectivePort;
        // One deadline covers all inbounds, e.g. a 3000 ms timeout spent on the first busy port
        // leaves later ones a single probe.
        long deadlineMillis = System.currentTimeMillis() + timeoutMillis;
        int port = effectivePort;
        for (int i = 0, count = inbounds.length(); i < count; i++) {
            JSONObject inbound = inbounds.optJSONObject(i);
            if (inbound == null) continue;
            int oldPort = inbound.optInt("port", 0);
            if (oldPort <= 0) continue;
            String listen = inbound.optString("listen", "127.0.0.1");

            if (waitForPortFree(listen, oldPort, deadlineMillis)) continue;

            Integer freePort = null;
            ServerSocket ss = null;
            try {
                // Port 0 asks the system for any free port on the listen address; the socket is
                // closed at once so the port can be bound again.
                ss = new ServerSocket(0, 50, InetAddress.getByName(listen.length() == 0 ? "127.0.0.1" : listen));
                freePort = ss.getLocalPort();
            } catch (Exception ignored) {}
            if (ss != null) try { ss.close(); } catch (Exception ignored) { freePort = null; }

            // With no replacement found, the inbound keeps its busy port.
            if (freePort == null) continue;

            inbound.put("port", freePort.intValue());
            // Only inbounds whose old port equals effectivePort change the return value; if
            // several do, the last one replaced wins.
            if (oldPort == effectivePort) port = freePort.intValue();

            Logger2.log("Порт " + oldPort + " занят другим приложением — ядро слушает " + freePort.intValue());
        }
        return port;
    }
}
