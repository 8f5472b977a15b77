/*
 * A server entry holding its connection details, its source link, an outbound JSON object and
 * measured traffic stats, plus a mutable hidden flag. toJson writes every field under its own
 * name, and fromJson reads the same keys back. Missing keys fall back to an empty string, zero,
 * false or an empty object.
 */
package com.dordarex.client.model

import org.json.JSONException
import org.json.JSONObject

/** One server of a subscription. Its JSON keys are the field names. */
class Profile(
    @JvmField val id: String,
    @JvmField val subscriptionId: String,
    @JvmField val subscriptionName: String,
    @JvmField val remark: String,
    @JvmField val address: String,
    @JvmField val port: Int,
    @JvmField val protocol: String,
    @JvmField val network: String,
    @JvmField val security: String,
    @JvmField val sourceFormat: String,
    @JvmField val link: String,
    @JvmField val outbound: JSONObject,
    @JvmField val latencyMs: Long,
    @JvmField val speedMbps: Double,
    @JvmField val totalUploadBytes: Long,
    @JvmField val totalDownloadBytes: Long
) {
    /**
     * Not a constructor parameter, so fromJson has to set it after building the profile; it
     * defaults to false.
     */
    @JvmField var hidden: Boolean = false

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("id", id)
            json.put("subscriptionId", subscriptionId)
            json.put("subscriptionName", subscriptionName)
            json.put("remark", remark)
            json.put("address", address)
            json.put("port", port)
            json.put("protocol", protocol)
            json.put("network", network)
            json.put("security", security)
            json.put("sourceFormat", sourceFormat)
            json.put("link", link)
            json.put("outbound", outbound)
            json.put("latencyMs", latencyMs)
            json.put("speedMbps", speedMbps)
            json.put("totalUploadBytes", totalUploadBytes)
            json.put("totalDownloadBytes", totalDownloadBytes)
            json.put("hidden", hidden)
        } catch (e: JSONException) { }
        return json
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): Profile? {
            if (json == null) return null
            val id = json.optString("id", "")
            // An entry without a non-empty id becomes null rather than a profile, so
            // {"remark":"x"} yields null.
            if (id.isEmpty()) return null
            val profile = Profile(
                id,
                json.optString("subscriptionId", ""),
                json.optString("subscriptionName", ""),
                json.optString("remark", ""),
                json.optString("address", ""),
                json.optInt("port", 0),
                json.optString("protocol", ""),
                json.optString("network", ""),
                json.optString("security", ""),
                json.optString("sourceFormat", ""),
                json.optString("link", ""),
                json.optJSONObject("outbound") ?: JSONObject(),
                json.optLong("latencyMs", 0L),
                json.optDouble("speedMbps", 0.0),
                json.optLong("totalUploadBytes", 0L),
                json.optLong("totalDownloadBytes", 0L)
            )
            profile.hidden = json.optBoolean("hidden", false)
            return profile
        }
    }
}
