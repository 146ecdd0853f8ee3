/*
 * Holds install-referrer details and reads UTM values out of the referrer string. Each UTM
 * property is recomputed on every access through getParameter, which tries the string as an HTTP
 * URL first and falls back to scanning raw pairs split on "&".
 */
package quanovel.app.models

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

data class IRDataModel(
    val referrerUrl: String,
    val referrerClickTime: Long,
    val referrerClickServerTime: Long,
    val appInstallTime: Long,
    val appInstallServerTime: Long,
    val instantExperienceLaunched: Boolean,
    val installVersion: String
) {
    val rawData: String
        get() = referrerUrl
    val medium: String
        get() = getParameter("utm_medium")
    val source: String
        get() = getParameter("utm_source")
    val utmTerm: String
        get() = getParameter("utm_term")
    val campaign: String
        get() = getParameter("utm_campaign")
    val utmContent: String
        get() = getParameter("utm_content")

    private fun getParameter(paramsName: String): String {
        // A blank referrer gives an empty value without any parsing.
        if (referrerUrl.isBlank()) return ""
        return try {
            // A URL that parses but lacks the key also throws, so the raw scan runs in that case
            // too.
            referrerUrl.toHttpUrlOrNull()?.queryParameter(paramsName) ?: throw Error()
        } catch (e: Throwable) {
            // Not a parseable URL: read the value from the raw "key=value&..." string
            var param = ""
            for (paramItem in referrerUrl.split("&")) {
                // This is a substring match, and the first pair that has the name and an "=" wins.
                // For example, utm_medium in "utm_source=a&utm_medium=cpc" returns "cpc".
                if (paramItem.contains(paramsName) && paramItem.contains("=")) {
                    try {
                        return paramItem.split("=")[1]
                    } catch (ignored: Throwable) {}
                }
            }
            param
        }
    }
}
