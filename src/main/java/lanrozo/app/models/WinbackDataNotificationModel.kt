/*
 * Holds optional titles and messages for cancel and expire cases, plus an isCancellation flag.
 */
package lanrozo.app.models

import androidx.media.EFHu.deEJIRRVitNx

data class WinbackDataNotificationModel(
    val isCancellation: Boolean,
    val titleCancel: String? = null,
    val messageCancel: String? = null,
    val titleExpire: String? = null,
    val messageExpire: String? = null
) {
    override fun toString(): String {
        // Output starts with the constant deEJIRRVitNx.nrUK; any null field is rendered as the
        // text null.
        return deEJIRRVitNx.nrUK + isCancellation + ", titleCancel=$titleCancel, messageCancel=$messageCancel, titleExpire=$titleExpire, messageExpire=$messageExpire)"
    }
}
