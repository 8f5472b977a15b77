/*
 * Classifies imported profiles and their JSON outbounds by protocol and source format.
 * isSafeOutbound accepts an outbound only if its protocol is one of the four user protocols, some
 * listed server address is not loopback, and no vnext user has a flow matching "vision".
 * isUnsupportedFormat and getUnsupportedMessage decide whether a saved profile can be used and
 * which message explains why not, and filterSupportedOutbounds keeps the outbounds whose protocol
 * is in the wider supported set.
 */
package unnamed;

import com.dordarex.client.model.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProfileFormats {
    /**
     * Protocols are lower-cased with Locale.ROOT before lookup, so "VLESS" matches and the sets
     * must hold lower-case names.
     */
    public static final Set<String> SUPPORTED_PROTOCOLS = SetFactory.of(new String[]{"vless", "vmess", "trojan",
            "shadowsocks", "hysteria", "socks", "http", "wireguard", "velum"});
    /**
     * A subset of SUPPORTED_PROTOCOLS; the others, such as wireguard, never pass isSafeOutbound.
     */
    public static final Set<String> USER_PROTOCOLS = SetFactory.of(new String[]{"vless", "vmess", "trojan",
            "shadowsocks"});

    /**
     * A null profile returns false; otherwise the result comes from ColorMath.objectsEqual on
     * sourceFormat and "xray-config".
     */
    public static final boolean isXrayConfig(Profile $this$isXrayConfig) {
        if ($this$isXrayConfig != null) {
            return ColorMath.objectsEqual($this$isXrayConfig.sourceFormat, "xray-config");
        }
        return false;
    }

    public static final boolean isSafeOutbound(JSONObject o) {
        Collection servers;
        if (o != null) {
            String it = o.optString("protocol");
            Locale locale = Locale.ROOT;
            String it2 = it.toLowerCase(locale);
            if (!USER_PROTOCOLS.contains(it2)) {
                return false;
            }
            JSONObject jSONObject = o.optJSONObject("settings");
            if (jSONObject != null) {
                // Addresses come from every object in the vnext and servers arrays plus a
                // non-empty settings.address; without settings the list is empty and the loopback
                // check is skipped.
                ArrayList arrayList = new ArrayList();
                for (String k : (List<String>) Collections2.listOf(new String[]{"vnext", "servers"})) {
                    JSONArray optJSONArray = jSONObject.optJSONArray(k);
                    if (optJSONArray != null) {
                        int n = optJSONArray.length();
                        for (int i = 0; i < n; i++) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                            if (optJSONObject != null) {
                                String optString = optJSONObject.optString("address");
                                if (optString != null) {
                                    arrayList.add(optString);
                                }
                            }
                        }
                    }
                }
                String optString2 = jSONObject.optString("address", "");
                if (!(optString2.length() > 0)) {
                    optString2 = null;
                }
                if (optString2 != null) {
                    arrayList.add(optString2);
                }
                servers = arrayList;
            } else {
                servers = DefaultAccountList.EMPTY;
            }
            if (!servers.isEmpty()) {
                if (servers.isEmpty()) {
                    return false;
                }
                // Only loopback addresses means the outbound is rejected
                Iterator it3 = servers.iterator();
                String a;
                do {
                    if (!it3.hasNext()) {
                        return false;
                    }
                    a = (String) it3.next();
                } while (ColorMath.objectsEqual(a, "localhost") || ColorMath.objectsEqual(a, "::1")
                        || StringUtils2.startsWith(a, "127.", false));
            }
            // A vnext user whose flow is matched by StringUtils.contains against "vision" rejects
            // the outbound; entries under servers are not checked for flow.
            JSONObject settings = o.optJSONObject("settings");
            if (settings != null) {
                JSONArray vnext = settings.optJSONArray("vnext");
                if (vnext != null) {
                    int n2 = vnext.length();
                    for (int i2 = 0; i2 < n2; i2++) {
                        JSONObject vnextServer = vnext.optJSONObject(i2);
                        if (vnextServer != null) {
                            JSONArray users = vnextServer.optJSONArray("users");
                            if (users != null) {
                                int n3 = users.length();
                                for (int i3 = 0; i3 < n3; i3++) {
                                    JSONObject it4 = users.optJSONObject(i3);
                                    if (it4 != null) {
                                        String flow = it4.optString("flow", "");
                                        if (flow != null && StringUtils.contains(flow, "vision", true)) {
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static final boolean isUnsupportedFormat(Profile $this$isUnsupportedFormat) {
        if ($this$isUnsupportedFormat == null) {
            return false;
        }
        String format = $this$isUnsupportedFormat.sourceFormat;
        // The checks run in order: singbox-outbound and full-json are always unsupported, then
        // Xray configs and profiles ProfileFilter accepts are supported, and the rest are
        // unsupported only for velum with a "front" object or an outbound lacking "protocol" that
        // is not tuic.
        if (ColorMath.objectsEqual(format, "singbox-outbound") || ColorMath.objectsEqual(format, "full-json")) {
            return true;
        }
        if (isXrayConfig($this$isUnsupportedFormat) || ProfileFilter.accepts($this$isUnsupportedFormat)) {
            return false;
        }
        if (($this$isUnsupportedFormat.outbound.optJSONObject("front") != null && StringUtils2.matches($this$isUnsupportedFormat.protocol, "velum"))
                || (!$this$isUnsupportedFormat.outbound.has("protocol") && !StringUtils2.matches($this$isUnsupportedFormat.protocol, "tuic"))) {
            return true;
        }
        return false;
    }

    public static final String getUnsupportedMessage(Profile $this$unsupportedMessage) {
        // The profile must be non-null, since sourceFormat is read directly; full-json profiles
        // get the sing-box explanation and every other format the message asking to refresh saved
        // servers.
        if (!ColorMath.objectsEqual($this$unsupportedMessage.sourceFormat, "full-json")) {
            return "сервер сохранён прежней версией приложения — обновите серверы";
        }
        return "Это конфиг sing-box, а приложение с версии 2.0 работает только на Xray. Возьмите у того, кто его выдал, ссылку на сервер или конфиг Xray.";
    }

    /**
     * Never returns null: a null config or one without an outbounds array gives an empty list,
     * entries that are not objects are skipped, and kept outbounds keep their array order.
     */
    public static final ArrayList<JSONObject> filterSupportedOutbounds(JSONObject $this$filterSupportedOutbounds) {
        ArrayList<JSONObject> result = new ArrayList<>();
        if ($this$filterSupportedOutbounds != null) {
            JSONArray outbounds = $this$filterSupportedOutbounds.optJSONArray("outbounds");
            if (outbounds != null) {
                int n = outbounds.length();
                for (int i = 0; i < n; i++) {
                    JSONObject o = outbounds.optJSONObject(i);
                    if (o != null) {
                        String it = o.optString("protocol");
                        Locale locale = Locale.ROOT;
                        String it2 = it.toLowerCase(locale);
                        if (SUPPORTED_PROTOCOLS.contains(it2)) {
                            result.add(o);
                        }
                    }
                }
            }
        }
        return result;
    }
}
