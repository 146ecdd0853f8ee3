/*
 * Pairs a start value with message text resolved from a key or per-language map, empty when
 * nothing resolves.
 */
package lanrozo.app.models

import androidx.annotation.Keep
import lanrozo.app.util.GeneralKTUtil

@Keep
data class ProgressRemoteData(
    private val localizedTextKey: String?,
    val localizedText: Map<String, String>?,
    val start: Int
){
    val text: String
        get() {
            return GeneralKTUtil.getLocalizedText(localizedTextKey, localizedText) ?: ""
        }
}
