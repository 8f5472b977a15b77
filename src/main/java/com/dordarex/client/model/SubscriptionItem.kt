/*
 * Holds one subscription entry with its profiles and a free-form meta object, and converts it to
 * and from JSON. fromJson reads each field with a default and drops profiles that Profile.fromJson
 * rejects. It then runs meta through canonicalMeta, which rewrites that object in place to the
 * current key names. toJson writes the same keys back, so a stored item reloads with its meta
 * already canonical. withProfiles is the refresh path: it returns a new item with new profiles and
 * meta, keeps meta.user, and may take the name from meta.title.
 */
package com.dordarex.client.model

import java.time.Instant
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SubscriptionItem @JvmOverloads constructor(
    id: String?,
    name: String?,
    url: String?,
    @JvmField val enabled: Boolean,
    @JvmField val lastRefreshAt: Long,
    lastError: String?,
    profiles: MutableList<Profile>?,
    meta: JSONObject? = null
) {
    /**
     * Nulls become empty values, so these fields are never null; the given profiles list and meta
     * object are kept as passed, not copied.
     */
    @JvmField val id: String = id ?: ""
    @JvmField val name: String = name ?: ""
    @JvmField val url: String = url ?: ""
    @JvmField val lastError: String = lastError ?: ""
    @JvmField val profiles: MutableList<Profile> = profiles ?: mutableListOf()
    @JvmField val meta: JSONObject = meta ?: JSONObject()

    /** Expire timestamp in seconds (0 if unknown) */
    fun expireSeconds(): Long {
        // isNull is true both for a missing key and for JSONObject.NULL, and a string
        // Instant.parse rejects is caught below, so each of these cases yields 0.
        if (meta.isNull("expireAt")) return 0L
        return try {
            java.time.Instant.parse(meta.optString("expireAt")).epochSecond
        } catch (e: Exception) { 0L }
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        val pArr = JSONArray()
        for (p in profiles) pArr.put(p.toJson())
        try {
            json.put("id", id)
            json.put("name", name)
            json.put("url", url)
            json.put("enabled", enabled)
            json.put("lastRefreshAt", lastRefreshAt)
            json.put("lastError", lastError)
            json.put("profiles", pArr)
            json.put("meta", meta)
        } catch (e: JSONException) { }
        return json
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): SubscriptionItem? {
            if (json == null) return null
            val pArr = json.optJSONArray("profiles")
            val profiles = ArrayList<Profile>()
            if (pArr != null) {
                for (i in 0 until pArr.length()) {
                    val p = Profile.fromJson(pArr.optJSONObject(i))
                    if (p != null) profiles.add(p)
                }
            }
            val meta = json.optJSONObject("meta")
            // Absent keys fall back to defaults: a missing name gets the built-in default name,
            // and a missing enabled flag means true.
            return SubscriptionItem(
                json.optString("id", ""),
                json.optString("name", "Серверы"),
                json.optString("url", ""),
                json.optBoolean("enabled", true),
                json.optLong("lastRefreshAt", 0L),
                json.optString("lastError", ""),
                profiles,
                canonicalMeta(meta)
            )
        }

        /** Renames legacy meta keys to their canonical names and derives usedBytes and expireAt. */
        private fun canonicalMeta(m: JSONObject?): JSONObject? {
            // Changes the passed object itself, so the caller's JSON sees the renamed and derived
            // keys too.
            if (m == null) return null
            try {
                val map = mapOf(
                    "announce" to "announcement",
                    "upload" to "uploadBytes",
                    "download" to "downloadBytes",
                    "total" to "totalBytes"
                )
                // A legacy key is always removed, but its value is copied only when the canonical
                // key is absent, so an existing canonical value wins.
                for ((src, dst) in map) {
                    if (m.has(src)) {
                        if (!m.has(dst)) m.put(dst, m.opt(src))
                        m.remove(src)
                    }
                }
                // usedBytes is derived only when missing, e.g. upload 100 and download 250 give
                // 350; a count that is not numeric reads as 0.
                if (!m.has("usedBytes") && (m.has("uploadBytes") || m.has("downloadBytes"))) {
                    val up = m.optLong("uploadBytes", 0)
                    val down = m.optLong("downloadBytes", 0)
                    m.put("usedBytes", up + down)
                }
                if (m.has("expire")) {
                    val v = m.optLong("expire", 0L)
                    m.remove("expire")
                    if (!m.has("expireAt")) {
                        // expire holds epoch seconds and becomes an ISO-8601 instant string; 0 or
                        // a negative value becomes JSONObject.NULL, which expireSeconds reads as
                        // 0.
                        val at = if (v > 0) java.time.Instant.ofEpochSecond(v).toString() else JSONObject.NULL
                        m.put("expireAt", at)
                    }
                }
            } catch (e: JSONException) { }
            return m
        }

        /** ключ пользовательских настроек внутри meta */
        const val USER_KEY = "user"
    }

    /** meta.user или пустой объект */
    fun userSettings(): JSONObject = meta.optJSONObject(USER_KEY) ?: JSONObject()

    /**
     * Сохраняем meta.user при новой meta; title из новой meta становится именем,
     * если текущее имя пустое или стандартное.
     */
    @JvmOverloads
    fun withProfiles(newProfiles: MutableList<Profile>, lastError: String?, newMeta: JSONObject? = meta): SubscriptionItem {
        // When newMeta is a different object, the old meta.user is put into it, which changes the
        // caller's object; the default argument reuses meta itself, so nothing is copied.
        var nmeta = newMeta ?: meta
        val newTitle = nmeta.optString("title", "") ?: ""
        val oldUser = meta.optJSONObject(USER_KEY)
        if (oldUser != null && nmeta !== meta) {
            try { nmeta.put(USER_KEY, oldUser) } catch (e: JSONException) { }
        }
        // The meta title replaces only an empty name or one of the two default names, e.g. a
        // default name with title Main becomes Main; any other name stays.
        val finalTitle = when {
            (name.isEmpty() || name == "Подписка" || name == "Серверы") && newTitle.isNotEmpty() -> newTitle
            else -> name
        }
        // lastRefreshAt is set to wall-clock milliseconds, while id, url and enabled carry over
        // unchanged.
        return SubscriptionItem(
            id, finalTitle, url, enabled, System.currentTimeMillis(), lastError ?: "", newProfiles, nmeta
        )
    }
}
