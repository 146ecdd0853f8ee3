/*
 * Describes one pro feature with local asset names and per-language title and image maps; derived
 * properties pick the text and image for the app locale.
 */
package lanrozo.app.models

import androidx.annotation.Keep
import lanrozo.app.App
import lanrozo.app.util.GeneralKTUtil

@Keep
data class ProFeatureV2(
    val localTitleKey: String?,
    val localImageName: String?,
    val localLottiName: String?,
    val localLottiScale: Float?,
    val localizedTitle: Map<String, String>?,
    val localizedImageUrl: Map<String, String>?,
    val isForFreeTrial: Int = 0,
    val actions: List<String> = emptyList()
){

    /**
     * Tries the app locale's language code, then "en", then an empty string.
     */
    val imageUrl: String
        get() = localizedImageUrl?.get(App.getInstance().locale.language) ?: localizedImageUrl?.get("en") ?: ""
    val title: String
        get() = GeneralKTUtil.getLocalizedText(localTitleKey, localizedTitle) ?: ""
}
