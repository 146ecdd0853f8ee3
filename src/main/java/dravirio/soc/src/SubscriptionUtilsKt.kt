package dravirio.soc.src

import com.android.billingclient.api.f_2
import com.google.common.cache.QH.lfbWZ

fun f_2.e_2.getPaidPricingPhase(): f_2.c_2 {
    // Requires at least one non-free phase; if every phase is free, this throws.
    return d().a().firstOrNull { it.c() != 0L }!!
}

/**
 * For several offers, prefers the first tagged free trial or introductory, falling back to the
 * first offer.
 */
fun f_2.selectOfferToken(): String {
    val list = d()
    return when {
        list.isNullOrEmpty() -> lfbWZ.OQpeeuBpJebrWB
        list.size == 1 -> list[0].c()
        else -> list.find { e ->
            e.b().any {
                it.toString().endsWith("freetrial")
                        || it.toString().endsWith("introductory")
            }
        }?.c() ?: list[0].c()
    }
}

fun f_2.e_2.getFreeTrialPhase(): dravirio.soc.src.IsoDuration? {
    // first cheap check: does this offer carry the "freetrial" tag?
    if ("freetrial" !in b()) return null

    // now scan the actual pricing phases for the zero‑price phase
    val freeTrialPhase = d().a().firstOrNull { it.c() == 0L } ?: return null

    return dravirio.soc.src.IsoDuration(freeTrialPhase.a())
}

fun f_2.e_2.getSubscriptionPeriod(): SubscriptionPeriod = when {
    // The "-12-month" and "-6-month" checks must precede "-month", because those IDs also end with
    // it.
    a().endsWith("-12-month")  || a().endsWith("p1y")  -> SubscriptionPeriod.YEAR
    a().endsWith("-6-month")   || a().endsWith("p6m")  -> SubscriptionPeriod.SIX_MONTH
    a().endsWith( "-month")   || a().endsWith("p1m")  -> SubscriptionPeriod.MONTH
    a().endsWith( "-week")    || a().endsWith("p1w")  -> SubscriptionPeriod.WEEK
    else                   -> SubscriptionPeriod.MONTH
}
