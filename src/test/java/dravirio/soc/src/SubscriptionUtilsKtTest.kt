package dravirio.soc.src

import lanrozo.app.App
import lanrozo.app.testing.awaitValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SubscriptionUtilsKtTest {

    /** The store's details of a subscription, as the app holds them after its start. */
    private fun product(id: String) =
        (RuntimeEnvironment.getApplication() as App).gpClient.subsProductDetails.awaitValue { id in it }.getValue(id)

    @Test
    fun offerTokenPrefersTheTrialOrIntroductoryOfferElseTheOnlyOne() {
        assertEquals("hm_pro_12_month_v5:pro-12-month:freetrial", product("hm_pro_12_month_v5").selectOfferToken())
        assertEquals("hm_pro_12_month_v9:pro-12-month:introductory", product("hm_pro_12_month_v9").selectOfferToken())
        assertEquals("hm_pro_12_month:pro-12-month", product("hm_pro_12_month").selectOfferToken())
        val lifetime = (RuntimeEnvironment.getApplication() as App).gpClient.inappProductDetails
            .awaitValue { "hm_pro_lifetime_v1" in it }.getValue("hm_pro_lifetime_v1")
        assertEquals("", lifetime.selectOfferToken())
    }

    @Test
    fun trialPhaseAndPeriodsAreReadFromTheOffers() {
        val (trial, base) = product("hm_pro_12_month_v5").subscriptionOfferDetails!!
        val week = trial.getFreeTrialPhase()!!
        assertEquals(1, week.amount)
        assertEquals(PeriodUnit.WEEK, week.unit)
        assertNull(base.getFreeTrialPhase())
        assertNull(product("hm_pro_12_month_v9").subscriptionOfferDetails!![0].getFreeTrialPhase())
        assertEquals(29_990_000L, trial.getPaidPricingPhase().priceAmountMicros)
        assertEquals(SubscriptionPeriod.YEAR, trial.getSubscriptionPeriod())
        assertEquals(SubscriptionPeriod.SIX_MONTH, product("hm_pro_6_month").subscriptionOfferDetails!![0].getSubscriptionPeriod())
        assertEquals(SubscriptionPeriod.MONTH, product("hm_pro_month_v3").subscriptionOfferDetails!![0].getSubscriptionPeriod())
    }
}
