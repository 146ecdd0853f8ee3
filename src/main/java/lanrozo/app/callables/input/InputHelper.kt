/*
 * Holds shared helpers for building callable requests. They sign chosen fields with an HMAC placed
 * next to each field, lay a tool's own fields over the user's profile, and give the current device
 * id.
 */
package lanrozo.app.callables.input

import app.constants.StringConstants
import lanrozo.app.App
import lanrozo.app.util.GeneralKTUtil

object InputHelper {

    /**
     * Puts a signed copy of each named field next to it, e.g. "hashtag" gets "hashtag_hash", so
     * the server can tell the request was made by the app. Lists and numbers are signed as their
     * JSON text; fields absent from the map are skipped.
     */
    fun addFieldHashes(map: MutableMap<String, Any?>, fields: List<String>) {
        fields.forEach { field ->
            val value = map[field] ?: return@forEach
            // Strings are signed as they are. Anything else is signed as its Gson text: the list
            // of a and b is signed as ["a","b"] and the number 30 as 30.
            val text = value as? String ?: GeneralKTUtil.gson.toJson(value)
            map[field + StringConstants.hashSuffix] = GeneralKTUtil.signWithHmac(text)
        }
    }

    /**
     * An AI tool's request: the user's profile (platform, user type, post length, tone, topics)
     * with the tool's own fields over it; a null field keeps the profile's value.
     */
    fun toolMap(vararg fields: Pair<String, Any?>): MutableMap<String, Any?> =
        mutableMapOf<String, Any?>().apply {
            // The profile goes in first, so the tool's non-null fields written after it replace
            // any profile key of the same name.
            App.instance.dataRepository.profileData.addInfoToMap(this)
            fields.forEach { (key, value) -> if (value != null) put(key, value) }
        }

    /**
     * Read through the data repository on each access; it is not cached here.
     */
    val deviceId: String get() = App.instance.dataRepository.appContextData.deviceId
}
