/*
 * Classifies the active cellular network as OPEN, RESTRICTED or OFFLINE by racing HTTP requests
 * and socket connects bound to it. isRestricted skips the check when there is no cellular network
 * or another VPN is present. It reuses a result younger than ten minutes for the same network, and
 * otherwise calls probe, re-checking a restricted verdict once after a pause. The last network,
 * probe time and verdict live in static fields that each call reads and writes.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class WhitelistProbe {

    public static final List captivePortalUrls = kotlin.collections.CollectionsKt.listOf(new String[]{
        "https://www.google.com/generate_204",
        "https://cp.cloudflare.com/generate_204",
        "https://1.1.1.1/cdn-cgi/trace",
    });

    public static final List domesticUrls = kotlin.collections.CollectionsKt.listOf(new String[]{
        "https://ya.ru/",
        "https://vk.com/",
        "https://www.gosuslugi.ru/",
    });

    /**
     * Cache of the last check: the network it ran on, when it finished and what it found; the
     * cache test reads all three.
     */
    public static volatile Network activeNetwork;
    public static volatile long lastProbeTime;
    public static volatile ProbeResult state = ProbeResult.OPEN;

    public static final boolean isRestricted(Context context) {
        Network cell = getCellularNetwork(context);
        if (cell == null) {
            return false;
        }
        boolean foreignVpn = false;
        // Any failure while listing networks is swallowed and treated as no other VPN.
        try {
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            Network[] networks = cm != null ? cm.getAllNetworks() : null;
            if (networks == null) {
                networks = new Network[0];
            }
            int len = networks.length;
            for (int idx = 0; idx < len; idx++) {
                Network network = networks[idx];
                NetworkCapabilities caps = cm != null ? cm.getNetworkCapabilities(network) : null;
                // A VPN is foreign when another app owns it or ours is not connected
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? caps.getOwnerUid() != android.os.Process.myUid()
                        : !new ConnectionStateStore(context).currentState().active)) {
                    foreignVpn = true;
                    break;
                }
            }
        } catch (Exception unused) {
        }
        if (foreignVpn) {
            Log.i("WhitelistProbe", "рядом чужой VPN — проверку пропускаем");
            return false;
        }
        long now = System.currentTimeMillis();
        // Cache hit: the same cellular network and under 600000 ms, ten minutes, since the last
        // check.
        if (cell.equals(activeNetwork) && now - lastProbeTime < 600000) {
            return state == ProbeResult.RESTRICTED;
        }
        ArrayList probeServers = loadProbeServers(context);
        long started = System.currentTimeMillis();
        // A first RESTRICTED is probed again after 700 ms without the domestic URLs; only an OPEN
        // retry overturns it, and any other retry result keeps RESTRICTED.
        ProbeResult result = probe(cell, probeServers, true);
        if (result == ProbeResult.RESTRICTED) {
            try {
                Thread.sleep(700L);
            } catch (InterruptedException interrupted) {
                // An interrupted pause records and reports OPEN for this network.
                ProbeResult finalState = ProbeResult.OPEN;
                activeNetwork = cell;
                lastProbeTime = System.currentTimeMillis();
                state = finalState;
                return finalState == ProbeResult.RESTRICTED;
            }
            ProbeResult retry = probe(cell, probeServers, false);
            ProbeResult secondResult = ProbeResult.OPEN;
            result = retry != secondResult ? result : retry;
        }
        long latency = System.currentTimeMillis() - started;
        int serverCount = probeServers.size();
        Log.i("WhitelistProbe", "итог: " + result + " (" + latency + " мс, серверов " + serverCount + ")");
        activeNetwork = cell;
        lastProbeTime = System.currentTimeMillis();
        state = result;
        return result == ProbeResult.RESTRICTED;
    }

    /**
     * Returns the active network only when it is cellular; a missing manager, network or
     * capabilities, or any exception, gives null.
     */
    public static final Network getCellularNetwork(Context context) {
        try {
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            Network active = cm != null ? NetworkUtils.getActiveNetwork(cm) : null;
            NetworkCapabilities caps = active != null ? cm.getNetworkCapabilities(active) : null;
            // Transport 0 is cellular
            if (caps == null || !caps.hasTransport(0)) {
                return null;
            }
            return active;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Parses host:port entries from the catalog's probe list. It splits at the last colon so a
     * bracketed IPv6 host keeps its colons, then strips the brackets, e.g. "[h]:443" gives (h,
     * 443). Entries with no colon past the first character, or with a port that does not parse as
     * an int, are dropped.
     */
    public static final ArrayList loadProbeServers(Context context) {
        Iterable probeHosts = AccountManager.getCatalog(context).probe;
        ArrayList results = new ArrayList();
        for (String hostEntry : (Iterable<String>) probeHosts) {
            Integer port = null;
            int delimIndex = StringExtensions.lastIndexOf(hostEntry, ':');
            if (delimIndex > 0) {
                port = IntParser.toIntOrNull(hostEntry.substring(delimIndex + 1));
            }
            ChatTurn pair = null;
            if (port != null) {
                String cleanHost = StringExtensions.removeSurrounding(hostEntry.substring(0, delimIndex), '[', ']');
                pair = new ChatTurn(cleanHost, port);
            }
            if (pair != null) {
                results.add(pair);
            }
        }
        return results;
    }

    public static ProbeResult probe(Network network, ArrayList probeServers, boolean full) {
        ProbeResult restricted;
        long started = System.currentTimeMillis();
        restricted = ProbeResult.OPEN;
        int domesticCount = full ? domesticUrls.size() : 0;
        int captiveCount = captivePortalUrls.size();
        int totalTasks = domesticCount + captiveCount + probeServers.size();
        // One thread per task so every probe runs at once: 3 captive-portal URLs, 2 probe servers
        // and 3 domestic URLs give 8 threads, or 5 when full is false. Each task yields a pair of
        // booleans.
        ExecutorService pool = Executors.newFixedThreadPool(totalTasks);
        try {
            ExecutorCompletionService completion = new ExecutorCompletionService(pool);
            for (String url : (List<String>) captivePortalUrls) {
                completion.submit(new HttpProbeTask(network, url, 0));
            }
            for (Object entry : probeServers) {
                ChatTurn server = (ChatTurn) entry;
                String host = (String) server.first;
                int port = ((Number) server.second).intValue();
                completion.submit(new SocketProbeTask(network, host, port, 1));
            }
            if (full) {
                for (String url : (List<String>) domesticUrls) {
                    completion.submit(new HttpProbeTask(network, url, 1));
                }
            }
            // A reduced probe starts as if some target with a false first flag had answered, so it
            // can end only OPEN or RESTRICTED; a full probe where nothing answers ends OFFLINE.
            boolean anyPeerReachable = !full;
            // All tasks share one 4000 ms budget from the start; once it runs out the remaining
            // passes skip polling, and unfinished tasks count as unreachable.
            long deadline = started + 4000;
            for (int i = 0; i < totalTasks; i++) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining > 0) {
                    Future taskFuture = completion.poll(remaining, TimeUnit.MILLISECONDS);
                    if (taskFuture != null) {
                        ChatTurn result = (ChatTurn) taskFuture.get();
                        boolean isForeignTask = ((Boolean) result.first).booleanValue();
                        boolean isReachable = ((Boolean) result.second).booleanValue();
                        // The first reachable result with a true first flag ends the probe as OPEN
                        // at once.
                        if (isForeignTask && isReachable) {
                            return ProbeResult.OPEN;
                        }
                        if (!isForeignTask && isReachable) {
                            anyPeerReachable = true;
                        }
                    }
                }
            }
            if (anyPeerReachable) {
                restricted = ProbeResult.RESTRICTED;
            } else {
                restricted = ProbeResult.OFFLINE;
            }
        } catch (Exception unused) {
            restricted = ProbeResult.OPEN;
        } finally {
            pool.shutdownNow();
        }
        return restricted;
    }

    /**
     * Any HTTP response counts as reachable, whatever its status and without following redirects.
     * Failure to connect or read within 3000 ms each, or any other exception, gives false.
     */
    public static boolean httpProbe(Network network, String target) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) network.openConnection(new URL(target));
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0");
            conn.getResponseCode();
            return true;
        } catch (Exception ignored) {
            return false;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean canConnectSocket(Network network, String host, int destPort) {
        Socket sock = null;
        try {
            // The socket comes from the network's factory and the name is resolved through that
            // network, so both the lookup and the connect use the given network; a connect within
            // 3000 ms means reachable.
            sock = network.getSocketFactory().createSocket();
            sock.connect(new InetSocketAddress(network.getByName(host), destPort), 3000);
            sock.close();
            return true;
        } catch (Exception ignored) {
            return false;
        } finally {
            if (sock != null) {
                try {
                    sock.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
