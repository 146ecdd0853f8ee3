package lanrozo.app.models

import androidx.annotation.Keep
import androidx.core.app.messages.StringConstants

@Keep
data class PresetHashtags(
    val categories: List<PresetCategory>,
) {
    /**
     * Only categories are printed, and the closing text is appended from StringConstants.closeParen.
     */
    override fun toString(): String {
        return "PresetHashtags(categories=" + categories + StringConstants.closeParen
    }
}
