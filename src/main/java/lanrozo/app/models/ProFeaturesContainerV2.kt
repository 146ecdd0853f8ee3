/*
 * Groups pro features with an offer title resolved from a key and a per-language map.
 */
package lanrozo.app.models

import androidx.annotation.Keep
import lanrozo.app.util.GeneralKTUtil

@Keep
data class ProFeaturesContainerV2(
    val features: List<ProFeatureV2>,
    val localizedOfferTitleKey: String?,
    val localizedOfferTitle: Map<String, String>?,
) {

    val offerTitle: String?
        get() {
            // May return null; no empty-string default here.
            return GeneralKTUtil.getLocalizedText(localizedOfferTitleKey, localizedOfferTitle)
        }
}
