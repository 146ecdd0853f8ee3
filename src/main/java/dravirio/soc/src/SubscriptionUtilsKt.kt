/*
 * Reads Play Billing subscription offers to pick the offer token to buy, the first paid pricing
 * phase, the free-trial length as an IsoDuration, and a SubscriptionPeriod inferred from the base
 * plan id suffix.
 */
package dravirio.soc.src

import com.android.billingclient.api.ProductDetails
import com.google.common.cache.QH.lfbWZ

fun ProductDetails.SubscriptionOfferDetails.getPaidPricingPhase(): ProductDetails.PricingPhase {
    // Throws NullPointerException when every phase has a zero price.
    return pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros != 0L }!!
}

fun ProductDetails.selectOfferToken(): String {
    val list = subscriptionOfferDetails
    // With several offers, the first one carrying a tag ending in freetrial or introductory wins,
    // falling back to the first offer; no offers yields the lfbWZ.OQpeeuBpJebrWB constant.
    return when {
        list.isNullOrEmpty() -> lfbWZ.OQpeeuBpJebrWB
        list.size == 1 -> list[0].offerToken
        else -> list.find { e ->
            e.offerTags.any {
                it.toString().endsWith("freetrial")
                        || it.toString().endsWith("introductory")
            }
        }?.offerToken ?: list[0].offerToken
    }
}

fun ProductDetails.SubscriptionOfferDetails.getFreeTrialPhase(): dravirio.soc.src.IsoDuration? {
    // first cheap check: does this offer carry the "freetrial" tag?
    if ("freetrial" !in offerTags) return null

    // now scan the actual pricing phases for the zero‑price phase
    val freeTrialPhase = pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L } ?: return null

    return dravirio.soc.src.IsoDuration(freeTrialPhase.billingPeriod)
}

fun ProductDetails.SubscriptionOfferDetails.getSubscriptionPeriod(): SubscriptionPeriod = when {
    basePlanId.endsWith("-12-month")  || basePlanId.endsWith("p1y")  -> SubscriptionPeriod.YEAR
    basePlanId.endsWith("-6-month")   || basePlanId.endsWith("p6m")  -> SubscriptionPeriod.SIX_MONTH
    // Order matters: ids ending in -12-month or -6-month also end in -month, so they are tested
    // first; an unmatched id such as basic falls through to MONTH.
    basePlanId.endsWith( "-month")   || basePlanId.endsWith("p1m")  -> SubscriptionPeriod.MONTH
    basePlanId.endsWith( "-week")    || basePlanId.endsWith("p1w")  -> SubscriptionPeriod.WEEK
    else                   -> SubscriptionPeriod.MONTH
}
