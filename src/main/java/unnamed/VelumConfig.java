/*
 * Prepares the settings of velum outbounds in a JSON config, editing them in place.
 * prepareStateDirs walks each velum outbound and gives every node object, or the settings block
 * itself when it has no nodes array, a state_dir under the service's files directory. It then
 * calls resolveFrontIp, which takes the front host through parseHostPort and writes the resolved
 * value back into front_ip. getNodes returns one settings block's node objects, falling back to
 * the block itself.
 */
package unnamed;

import com.dordarex.client.core.VeliusVpnService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Разбор настроек на обложку VELUM.
 */

public abstract class VelumConfig {

    /** Nodes для обложки VELUM. */
    public static final List getNodes(JSONObject settings) {
        if (settings == null) return DefaultAccountList.EMPTY;

        JSONArray arr = settings.optJSONArray("nodes");
        // Non-object entries in nodes are skipped; if none remain, or nodes is absent or empty,
        // settings itself is the only node, e.g. nodes [1,2] yields a list of settings.
        if (arr != null && arr.length() > 0) {
            List<JSONObject> nodes = new ArrayList<>();
            Iterator iterator = IntRangeIterator.from(0, arr.length()).iterator();
            while (iterator.hasNext()) {
                JSONObject n = arr.optJSONObject(((IntCursor) iterator).nextInt());
                if (n != null) nodes.add(n);
            }
            if (!nodes.isEmpty()) return nodes;
        }

        // fallback: если nodes нет, используем settings как один node
        return Collections2.listOf(settings);
    }

    public static final IdViewPair parseHostPort(String s) {
        String rawHostPort = StringUtils.trim(s).toString();
        // Blank input gives an empty host, which resolveFrontIp treats as no host.
        if (rawHostPort.length() == 0) return new IdViewPair("", 0);

        // убрать scheme, если вдруг в settings случайно пришел URL
        int schemeIdx = StringUtils.indexOfString(rawHostPort, "://", 0, false, 6);
        if (schemeIdx >= 0) {
            rawHostPort = rawHostPort.substring(schemeIdx + 3);
        }

        // отрезать путь/запрос
        int stop = -1;
        // Cuts at the first '/', '?' or '#', whichever comes first.
        for (int i = 0; i < rawHostPort.length(); i++) {
            char ch = rawHostPort.charAt(i);
            if (ch == '/' || ch == '?' || ch == '#') {
                stop = i;
                break;
            }
        }
        String hostPort = stop >= 0 ? rawHostPort.substring(0, stop) : rawHostPort;
        hostPort = StringUtils.trim(hostPort).toString();
        if (hostPort.length() == 0) return new IdViewPair("", 0);

        String host = hostPort;
        Integer port = 0;

        // "[::1]:443" gives host ::1 and port 443; without a port after the bracket, or with a
        // non-numeric one, port is 0, and without a closing bracket the whole text stays the host.
        if (StringUtils2.startsWith(hostPort, "[", false)) {
            // [ipv6]:port или [ipv6]
            int rb = StringUtils.indexOfChar(hostPort, ']', 0, 6);
            if (rb > 0) {
                String p = hostPort.substring(rb + 1);
                if (StringUtils2.startsWith(p, ":", false)) {
                    Integer parsed = IntParser.parseOrNull(p.substring(1));
                    port = parsed != null ? parsed : 0;
                }
                host = hostPort.substring(1, rb);
            }
        } else {
            // ipv4:port или домен:port (только если одно двоеточие)
            int colons = 0;
            for (int i = 0; i < hostPort.length(); i++) if (hostPort.charAt(i) == ':') colons++;

            // Only a single colon splits, so a bare ::1 stays whole with port 0; a port outside 1
            // to 65535 or non-numeric, as in host:99999, keeps the whole text as host and sets
            // port 0.
            if (colons == 1) {
                int colon = StringUtils.indexOfChar(hostPort, ':', 0, 6);
                Integer parsed = IntParser.parseOrNull(hostPort.substring(colon + 1));
                port = parsed != null ? parsed : 0;
                if (1 <= port && port < 65536) {
                    host = hostPort.substring(0, colon);
                } else {
                    port = 0;
                }
            }
        }

        // Trailing dots go and Locale.ROOT keeps lowercasing independent of the device locale.
        host = StringUtils.trimEnd(host, '.').toLowerCase(Locale.ROOT);
        return new IdViewPair(host, port);
    }

    public static final void prepareStateDirs(VeliusVpnService service, JSONObject xrayConfig)
            throws JSONException {
        JSONArray outbounds = xrayConfig.optJSONArray("outbounds");
        if (outbounds == null) return;

        // If velum-state can neither be found nor created, the base path is empty: no state_dir is
        // written, but front IPs are still resolved.
        File stateRoot = new File(service.getFilesDir(), "velum-state");
        String stateBasePath =
                (stateRoot.isDirectory() || stateRoot.mkdirs())
                        ? stateRoot.getAbsolutePath()
                        : "";

        int outboundsLen = outbounds.length();
        for (int i = 0; i < outboundsLen; i++) {
            JSONObject outbound = outbounds.optJSONObject(i);
            if (outbound == null) continue;
            if (!StringUtils2.textEquals(outbound.optString("protocol"), "velum")) continue;

            JSONObject settings = outbound.optJSONObject("settings");
            if (settings == null) continue;

            JSONArray nodes = settings.optJSONArray("nodes");
            if (nodes != null && nodes.length() > 0) {
                int nodesLen = nodes.length();
                for (int n = 0; n < nodesLen; n++) {
                    JSONObject nodeObj2 = nodes.optJSONObject(n);
                    if (nodeObj2 == null) continue;

                    if (stateBasePath.length() > 0) {
                        String nodeId = nodeObj2.optString("front_id", "");
                        // A blank front_id falls back to the node's index, e.g. the third node
                        // gets omni-2.
                        if (StringUtils.isBlank(nodeId)) nodeId = String.valueOf(n);
                        // в имени каталога оставить только буквы, цифры, '-' и '_'
                        ArrayList<Character> safeChars = new ArrayList<>(nodeId.length());
                        for (int c = 0; c < nodeId.length(); c++) {
                            char ch = nodeId.charAt(c);
                            if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') {
                                ch = '_';
                            }
                            safeChars.add(ch);
                        }
                        String safeNodeId = CollectionUtils.joinToString(safeChars, "", null, 62);
                        if (safeNodeId.length() == 0) safeNodeId = "0";
                        // front_id "eu west/1" becomes eu_west_1, giving state_dir ending in
                        // velum-state/omni-eu_west_1; ids that map to the same safe text share one
                        // directory.
                        String nodeStateDir = stateBasePath + File.separator + "omni-" + safeNodeId;
                        nodeObj2.put("state_dir", nodeStateDir);
                    }

                    resolveFrontIp(service, nodeObj2);
                }
                // Skips the path below, so settings itself gets no state_dir when a non-empty
                // nodes array exists.
                continue;
            }

            // Without nodes, settings gets the base directory itself rather than an omni-
            // subdirectory.
            if (stateBasePath.length() > 0) {
                settings.put("state_dir", stateBasePath);
            }
            resolveFrontIp(service, settings);
        }
    }

    public static final void resolveFrontIp(VeliusVpnService service, JSONObject nodeObj)
            throws JSONException {
        // Only the host part is kept, so a port in front_ip such as Host.Name:443 is dropped when
        // front_ip is rewritten with the resolved host.name.
        String rawFrontIp = nodeObj.optString("front_ip", "");
        String frontHost = (String) parseHostPort(rawFrontIp).first;

        if (frontHost.length() <= 0) {
            JSONObject frontObj = nodeObj.optJSONObject("front");
            // A missing front object or host field falls through to an empty string.
            String frontHostPort = frontObj != null ? frontObj.optString("host", "") : null;
            if (frontHostPort == null) frontHostPort = "";
            frontHost = (String) parseHostPort(frontHostPort).first;
        }

        // With no host in either source the node is left unchanged after the report.
        if (frontHost.length() == 0) {
            Logger3.report("У обложки VELUM не указан хост.");
            return;
        }

        // Whatever resolveHost returns replaces front_ip.
        String resolvedIp = FrontDnsResolver.resolveHost(service, frontHost);
        nodeObj.put("front_ip", resolvedIp);
    }

}
