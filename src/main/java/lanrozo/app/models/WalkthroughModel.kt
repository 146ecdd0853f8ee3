/*
 * Describes one walkthrough item: an image URL and text looked up through GeneralKTUtil.
 */
package lanrozo.app.models

import lanrozo.app.util.GeneralKTUtil

data class WalkthroughModel(
    val imageUrl: String,
    val localTextKey: String?,
    val localText: Map<String, String>?
) {
    val text: String
        get() = GeneralKTUtil.getLocalizedText(localTextKey, localText) ?: ""
}
