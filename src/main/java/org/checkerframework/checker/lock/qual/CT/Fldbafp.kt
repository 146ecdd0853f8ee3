package org.checkerframework.checker.lock.qual.CT

object Fldbafp {

    @JvmField
    var RgdZDbnqFXZGTPF = "BillingLifecycle"

    @JvmField
    var EaVQ = "currency"

    @JvmField
    var mDvlAhcnEnxVAFI = "Italiano"

    @JvmField
    var YGwDEnyJgYUOGU = "hashtagsai-ideaGenerator"
}
