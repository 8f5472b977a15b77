/*
 * Builds a TunnelStatus from the state JSON, reading each key leniently so that a missing key
 * gives a default instead of throwing.
 */
package unnamed;

import org.json.JSONObject;

/** Reads the "state" object of connection-state.json, with the keys ConnectionStateStore writes. */
public final class StatusParser {

    public static TunnelStatus fromJson(JSONObject json) {
        // A missing key gives false, an empty string or 0; only mode has its own default, "off".
        return new TunnelStatus(json.optBoolean("running"), json.optString("mode", "off"),
                json.optString("status"), json.optString("profileRemark"), json.optLong("connectedAt"),
                json.optString("error"), json.optLong("rxBytes"), json.optLong("txBytes"),
                json.optLong("downRate"), json.optLong("upRate"), json.optString("errorCode"),
                json.optInt("coreCode"));
    }
}
