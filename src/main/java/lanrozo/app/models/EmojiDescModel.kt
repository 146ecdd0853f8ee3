package lanrozo.app.models

import lanrozo.app.util.GeneralKTUtil

data class EmojiDescModel(
        private val header: String,
        private val localizedHeader: String?,
        private val desc: String,
        private val localizedDesc: String?
) {
    // Localized text if available, otherwise the plain value
    fun getDesc(): String {
        // A null from getStringByName falls back to desc, so the result is never null.
        val loc: String? = GeneralKTUtil.getStringByName(localizedDesc)
        return if (loc != null) loc else desc
    }

    /**
     * Same fallback as getDesc: header is returned whenever getStringByName gives null.
     */
    fun getHeader(): String {
        val loc: String? = GeneralKTUtil.getStringByName(localizedHeader)
        return if (loc != null) loc else header
    }
}
