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
        // A null from localize falls back to desc, so the result is never null.
        val loc: String? = GeneralKTUtil.instance.localize(localizedDesc)
        return if (loc != null) loc else desc
    }

    /**
     * Same fallback as getDesc: header is returned whenever localize gives null.
     */
    fun getHeader(): String {
        val loc: String? = GeneralKTUtil.instance.localize(localizedHeader)
        return if (loc != null) loc else header
    }
}
