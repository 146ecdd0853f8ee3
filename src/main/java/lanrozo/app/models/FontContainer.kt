package lanrozo.app.models

/**
 * Both fields are nullable despite their defaults, so readers must handle null.
 */
data class FontContainer(
        //string of chars that are ignored if appears as prefix or suffix
        val suffixPrefixIgnoredChars: String? = "",
        val fonts: List<FontModel>? = emptyList()
)
