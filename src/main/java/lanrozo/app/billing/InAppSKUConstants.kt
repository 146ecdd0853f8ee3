/*
 * Resolves billing identifiers for one-time products and subscriptions by combining built-in
 * defaults with a remotely configured InAppPurchaseSkus value. The data class holds the
 * configurable identifiers. When ActivityDialogs reports win-back eligibility, it returns its
 * win-back identifier, offer and time in place of the introductory ones. The object's getters read
 * RemoteConfig.InAppPurchaseSkusConfig again on every call, so they follow the latest config. The
 * two list getters merge a hard-coded set with the config lists and keep only the built-in entries
 * if reading the config throws.
 */
package lanrozo.app.billing

import dialogs.ActivityDialogs
import lanrozo.app.util.RemoteConfig

object InAppSKUConstants {

    /**
     * Every field has a default, so a config that omits one still yields a value. A nullable field
     * set to null lets the getters below fall back to the introductory value or to a literal.
     */
    data class InAppPurchaseSkus(
        val monthlySub: String? = "hm_pro_month_v3",
        val sixMonthSub: String? = "hm_pro_6_month",
        val yearlySub: String? = "hm_pro_12_month",
        private val yearlyIntroductorySub: String? = "hm_pro_12_month_v9",
        private val yearlyIntroductorySubOffer: String? = "introductory",
        val extraSkus: List<String> = emptyList(),
        private val introductoryTime: Long? = 5 * 60 * 1000,
        val showIntroductoryOnce: Boolean = true,
        val lifeTimeSku: String? = "hm_pro_lifetime_v1",
        val extraProductSkus: List<String> = emptyList(),
        val winBackSku: String? = "hm_pro_12_month_v8",
        val winBackSkuOffer: String? = "introductory",
        val winbackIntroductoryTime: Long? = 5 * 60 * 1000,
        val subsCheckSku: String = "hm_pro_12_month_v5",
        val subsCheckOffer: String = "freetrial"
    ) {
        // While win-back applies, its values take precedence over the introductory ones
        fun getIntroductoryTime(): Long? =
            if (ActivityDialogs.isWinbackEligible()) {
                // Example: when eligible but winbackIntroductoryTime is null, introductoryTime
                // (300000 by default) is returned.
                winbackIntroductoryTime ?: introductoryTime
            } else {
                introductoryTime
            }

        fun getYearlyIntroductorySub(): String? =
            if (ActivityDialogs.isWinbackEligible()) {
                winBackSku ?: yearlyIntroductorySub
            } else {
                yearlyIntroductorySub
            }

        fun getYearlyIntroductorySubOffer(): String? =
            if (ActivityDialogs.isWinbackEligible()) {
                winBackSkuOffer ?: yearlyIntroductorySubOffer
            } else {
                yearlyIntroductorySubOffer
            }

        /**
         * Covers only the monthly, six-month and yearly identifiers plus extraSkus. Example:
         * extraSkus ["", "x"] gives the three period identifiers followed by "x", because the
         * blank entry is filtered out.
         */
        val list: List<String>
            get() = listOfNotNull(
                monthlySub,
                sixMonthSub,
                yearlySub
            ).plus(extraSkus)
                .filter { !it.isNullOrBlank() }

        val productList: List<String>
            get() = listOfNotNull(
                lifeTimeSku
            ).plus(extraProductSkus)
                .filter { !it.isNullOrBlank() }
    }

    /** Kinds of one-time products. */
    private enum class ProductKind { LIFETIME }

    /** Subscription billing periods. */
    private enum class SubscriptionPeriod { MONTHLY, SIX_MONTH, YEARLY }

    // ── Generic resolvers ─────────────────────────────────────────────────

    private fun resolveLifetimeSku(kind: ProductKind): String {
        // A null config value falls back to a default instance, and a null lifeTimeSku falls back
        // to the literal.
        val config = RemoteConfig.InAppPurchaseSkusConfig.value ?: InAppPurchaseSkus()
        return when (kind) {
            ProductKind.LIFETIME -> config.lifeTimeSku ?: "hm_pro_lifetime_v1"
        }
    }

    private fun resolveSubscriptionSku(period: SubscriptionPeriod): String {
        val config = RemoteConfig.InAppPurchaseSkusConfig.value ?: InAppPurchaseSkus()
        return when (period) {
            SubscriptionPeriod.MONTHLY -> config.monthlySub ?: "hm_pro_month_v3"
            SubscriptionPeriod.SIX_MONTH -> config.sixMonthSub ?: "hm_pro_6_month"
            SubscriptionPeriod.YEARLY -> config.yearlySub ?: "hm_pro_12_month"
        }
    }

    // ── Public API ────────────────────────────────────────────────────────

    fun getProductSkus(): List<String> {
        // The set is seeded so the lifetime identifier is present even when the config read fails,
        // and identifiers repeated by the config collapse into one entry.
        val productSkus = mutableSetOf("hm_pro_lifetime_v1")
        try {
            // Any Throwable raised while reading the config is swallowed, leaving only the seed.
            productSkus.addAll(RemoteConfig.InAppPurchaseSkusConfig.value.productList)
        } catch (_: Throwable) { }
        return productSkus.toList()
    }

    fun getSubscriptionSkus(): List<String> {
        // mutableSetOf keeps insertion order, so the result lists these built-ins first and then
        // any new identifiers from the config list.
        val subSkus = mutableSetOf(
            "hm_pro_month",
            "hm_pro_12_month",
            "hm_pro_6_month",
            "hm_pro_month_v2",
            "hm_pro_12_month_v2",
            "hm_pro_6_month_v2",
            "hm_pro_month_v3",
            "hm_pro_12_month_v3",
            "hm_pro_month_v4",
            "hm_pro_week",
            "hm_pro_week_v2",
            "hm_pro_week_v3",
            "hm_pro_12_month_v4",
            "hm_pro_6_month_v3",
            "hm_pro_12_month_v5",
            "hm_pro_month_v5",
            "hm_pro_12_month_v6",
            "hm_pro_12_month_v8", // win-back campaign
            "hm_pro_12_month_v9" //intro
        )
        try {
            subSkus.addAll(RemoteConfig.InAppPurchaseSkusConfig.value.list)
        } catch (_: Throwable) { }
        return subSkus.toList()
    }

    fun getLifetimeSku(): String = resolveLifetimeSku(ProductKind.LIFETIME)

    fun getMonthlySku(): String = resolveSubscriptionSku(SubscriptionPeriod.MONTHLY)

    fun getSixMonthSku(): String = resolveSubscriptionSku(SubscriptionPeriod.SIX_MONTH)

    fun getYearlySku(): String = resolveSubscriptionSku(SubscriptionPeriod.YEARLY)

    /**
     * Returns null if either the identifier or the offer resolves to null. While win-back applies,
     * this pair is the win-back identifier and offer.
     */
    fun getYearlyIntroductoryPair(): Pair<String, String>? {
        val config = RemoteConfig.InAppPurchaseSkusConfig.value
        val sub = config.getYearlyIntroductorySub() ?: return null
        val offer = config.getYearlyIntroductorySubOffer() ?: return null
        return sub to offer
    }

    /**
     * Both fields are non-null, so only a null config value needs the fallback.
     */
    fun getSubsCheckPair(): Pair<String, String> {
        val config = RemoteConfig.InAppPurchaseSkusConfig.value ?: InAppPurchaseSkus()
        return config.subsCheckSku to config.subsCheckOffer
    }

    fun getWinBackOffer(): String? {
        val config = RemoteConfig.InAppPurchaseSkusConfig.value ?: InAppPurchaseSkus()
        return config.winBackSkuOffer
    }

    /**
     * Returns winBackSku directly without checking win-back eligibility, unlike
     * getYearlyIntroductorySub.
     */
    fun getWinBackSku2(): String? {
        val config = RemoteConfig.InAppPurchaseSkusConfig.value ?: InAppPurchaseSkus()
        return config.winBackSku
    }

}
