package lanrozo.app.models

import androidx.annotation.Keep
import d7.Av.DGmYyCz

@Keep
data class PresetHashtags(
    val categories: List<PresetCategory>,
) {
    /**
     * Only categories are printed, and the closing text is appended from DGmYyCz.
     */
    override fun toString(): String {
        return "PresetHashtags(categories=" + categories + DGmYyCz.iPbPdRoCvnafDn
    }
}
