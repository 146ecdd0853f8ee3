/*
 * Holds a span's start and end index, its id and its type; toString joins the fields around a
 * separator taken from pOCNvecg.kfJwqz.
 */
package lanrozo.app.util

import com.google.firestore.bundle.DIl.pOCNvecg

data class SpannableStringData(
    val startIndex: Int,
    val endIndex: Int,
    val spanId: Int,
    val type: SpannableStringType
) {
    override fun toString(): String {
        return "SpannableStringData(startIndex=" + startIndex + ", endIndex=" + endIndex + ", spanId=" + spanId +
                pOCNvecg.kfJwqz + type + ")"
    }
}
