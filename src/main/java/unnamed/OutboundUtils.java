package unnamed;

import com.dordarex.client.model.Profile;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers used while building the outbound configuration for connection profiles.
 */
public abstract class OutboundUtils {

    /**
     * Sanitize a raw outbound configuration. This drops {@code allowInsecure}
     * from the TLS settings, rejects insecure configurations that have neither
     * a pinned nor a named peer certificate, and strips out per-outbound proxy
     * chaining.
     *
     * @return a copy of the configuration with hardened settings,
     *         or {@code null} if the configuration is not safe to use
     */
    public static JSONObject sanitizeOutbound(JSONObject outbound) throws JSONException {
        // Reparses the JSON text into a new object, so the caller's outbound is never modified.
        JSONObject copy = new JSONObject(outbound.toString());

        JSONObject stream = copy.optJSONObject("streamSettings");
        if (stream != null) {
            JSONObject tls = stream.optJSONObject("tlsSettings");
            // The flag is removed whenever the key is present, even when it is false; only a true
            // value triggers the pin check.
            if (tls != null && tls.has("allowInsecure")) {
                // Configs with insecure transport are only acceptable when the
                // server cert is pinned or verified by name.
                boolean allowInsecure = tls.optBoolean("allowInsecure", false);
                tls.remove("allowInsecure");

                if (allowInsecure) {
                    // A missing pin or peer name reads as "", so the outbound is rejected only
                    // when both are absent or empty.
                    String pinned = tls.optString("pinnedPeerCertSha256", "");
                    String peerName = tls.optString("verifyPeerCertByName", "");
                    if (pinned.isEmpty() && peerName.isEmpty()) {
                        ExceptionThrower.fail("сервер просит не проверять сертификат, а так приложение больше не умеет — нужен отпечаток сертификата");
                        return null;
                    }
                }
            }
        }

        // dialerProxy and proxySettings are not applied per outbound.
        JSONObject streamForSockopt = copy.optJSONObject("streamSettings");
        if (streamForSockopt != null) {
            JSONObject sockopt = streamForSockopt.optJSONObject("sockopt");
            if (sockopt != null) {
                sockopt.remove("dialerProxy");
            }
        }
        // Removed at the top level on every outbound, whether or not streamSettings exists.
        copy.remove("proxySettings");

        return copy;
    }

    public static ProfileException buildProfileError(Profile profile) {
        // A blank remark falls back to the address, the same label rule buildOutbound uses.
        String label = StringUtils.isBlank(profile.remark) ? null : profile.remark;
        if (label == null) {
            label = profile.address;
        }
        return new ProfileException("«" + label + "»: " + ProfileFormats.getUnsupportedMessage(profile), null);
    }

    /**
     * Returns null when the metadata has no mux entry for this profile, so callers can tell "no
     * override" from an explicit false.
     */
    public static final Boolean getServerMux(String profileId, JSONObject metadata) {
        JSONObject tweaks = metadata.optJSONObject("server_tweaks");
        if (tweaks != null) {
            JSONObject perId = tweaks.optJSONObject(profileId);
            if (perId != null && perId.has("mux")) {
                // A mux value that is present but not a boolean reads as false.
                return perId.optBoolean("mux", false);
            }
        }
        return null;
    }

    /**
     * Build the full outbound (server) configuration for a profile, applying
     * security hardening and the server's mux tweak.
     *
     * @throws ProfileException when the profile cannot be turned into a usable outbound
     */
    public static final JSONObject buildOutbound(Profile profile, JSONObject metadata) {
        // The outer catch rethrows every throwable unchanged through sneakyThrow, so the checked
        // JSONException can leave this method without being wrapped.
        try {
            JSONObject source = profile.outbound;
            String routeLabel = profile.remark;
            if (StringUtils.isBlank(routeLabel)) {
                routeLabel = null;
            }
            if (routeLabel == null) {
                routeLabel = profile.address;
            }

            // Unusable profiles are rejected before the outbound JSON is examined.
            if (ProfileFormats.isUnsupportedFormat(profile)) {
                throw buildProfileError(profile);
            }

            JSONObject sanitized;
            try {
                // TUIC is refused whether it is named in the outbound type or in the profile
                // protocol.
                if (Intrinsics.areEqual(source.optString("type"), "tuic")
                        || StringUtils2.same(profile.protocol, "tuic")) {
                    throw new ProfileException(ChainUtil.concat("«", routeLabel,
                            "»: этот способ подключения приложение больше не поддерживает — выберите другой сервер"),
                            null);
                }

                // For a full config, only the first listed outbound is used.
                if (ProfileFormats.isXrayConfig(profile)) {
                    JSONObject first = (JSONObject) CollectionUtils.firstOrNull(
                            ProfileFormats.filterSupportedOutbounds(profile.outbound));
                    if (first == null) {
                        // This message starts with a prefix the catch below passes through
                        // verbatim, so the user sees it unchanged.
                        throw new IllegalArgumentException("в конфиге нет сервера");
                    }
                    sanitized = sanitizeOutbound(first);
                } else if (source.has("protocol")) {
                    sanitized = sanitizeOutbound(source);
                } else {
                    throw buildProfileError(profile);
                }
            } catch (ProfileException explicit) {
                throw explicit;
            } catch (Exception e) {
                // Translate raw exception messages into a user-facing reason.
                String msg = e.getMessage();
                if (msg == null) {
                    msg = "";
                }
                String friendly;
                // Messages with these prefixes are treated as user-facing already and are kept
                // word for word.
                if (StringUtils2.startsWith(msg, "сервер ", false)
                        || StringUtils2.startsWith(msg, "в ссылке", false)
                        || StringUtils2.startsWith(msg, "этот ", false)
                        || StringUtils2.startsWith(msg, "в конфиге", false)) {
                    friendly = msg;
                } else if (StringUtils.contains(msg, "not supported", false)
                        || StringUtils.contains(msg, "больше не", false)) {
                    // The same text as the TUIC rejection above, so both cases read alike to the
                    // user.
                    friendly = "этот способ подключения приложение больше не поддерживает — выберите другой сервер";
                } else {
                    friendly = "сервер описан так, что к нему не подключиться, обновите серверы";
                }
                // The original exception is kept as the cause.
                throw new ProfileException("«" + routeLabel + "»: " + friendly, e);
            }

            // Replaces any tag the source config had with the fixed "unit".
            sanitized.put("tag", "unit");

            Boolean muxOverride = getServerMux(profile.id, metadata);
            // An override is applied only when one exists and the outbound supports mux; otherwise
            // the config's own mux setting stays.
            if (muxOverride != null && ProfileFormats.isSafeOutbound(sanitized)) {
                if (muxOverride.booleanValue()) {
                    // True replaces any existing mux block with enabled mux at concurrency 8;
                    // false removes it.
                    sanitized.put("mux", new JSONObject()
                            .put("enabled", true)
                            .put("concurrency", 8));
                } else {
                    sanitized.remove("mux");
                }
            }

            return sanitized;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
