/*
 * Holds three strings as reassignable static fields readable from Java.
 */
package androidx.media.EFHu

object deEJIRRVitNx {

    @JvmField
    var BlBnvtd = "prm_state"

    @JvmField
    var KmYqaXwxQupY = "step_open"

    @JvmField
    var nrUK = "WinbackDataNotificationModel(isCancellation="
}
