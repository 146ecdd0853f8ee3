/*
 * Shows a countdown banner for the yearly introductory subscription offer, with a label giving its
 * discount. bindViews finds the two text views, then observes App readyState and
 * TagRepository.timestamp against baseActivity's lifecycle. readyState hides the banner when
 * ActivityDialogs.isPremium() is true. Each timestamp value sets the visibility, formats the
 * remaining time and rebuilds the label from the billing client's product details. Tapping the
 * main view opens the subscription screen.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import dravirio.soc.src.getPaidPricingPhase
import dravirio.soc.src.util.GPUtil
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.RemoteConfig
import dialogs.ActivityDialogs

class IntroductoryCountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseViewModelView(context, attrs, defStyleAttr) {

    private lateinit var tvCountdown: TextView
    private lateinit var tvDiscount: TextView

    public override val layoutRes: Int
        get() = R.layout.view_introductory_countdown

    public override fun bindViews() {
        tvDiscount = findViewById(R.id.tv_discount_title_intro)
        tvCountdown = findViewById(R.id.tv_countdown_intro)

        App.app.readyState.observe(baseActivity, {
            if (ActivityDialogs.isPremium()) {
                visibility = View.GONE
            }
        })

        // A value of zero or below hides the banner. A positive value shows it only while
        // isYearlyIntroEligible() holds.
        TagRepository.timestamp.observe(baseActivity, { time ->
            if(time <= 0L) {
                visibility = View.GONE
            } else if(!ActivityDialogs.isYearlyIntroEligible()) {
                visibility = View.GONE
            }
            else {
                visibility = View.VISIBLE
                tvCountdown.text = formatTime(time)

                val productIds = RemoteConfig.InAppPurchaseSkusConfig.value
                // The label changes only if the subscription with the intro sku id has both an
                // offer tagged with the intro offer tag and one without it; otherwise tvDiscount
                // keeps whatever text it had before.
                App.app.gpClient.subsProductDetails.value?.values?.toList()?.find { it.productId == productIds.getYearlyIntroductorySub() }
                        ?.let { product ->
                            product.subscriptionOfferDetails?.find { it.offerTags.contains(productIds.getYearlyIntroductorySubOffer()) }?.let { introOffer ->
                                // The regular offer is the first one without the introductory tag
                                product.subscriptionOfferDetails?.find { !it.offerTags.contains(productIds.getYearlyIntroductorySubOffer()) }?.let { regularOffer ->
                                    val discount = 100.0 - introOffer.getPaidPricingPhase().priceAmountMicros * 1.0 / regularOffer.getPaidPricingPhase().priceAmountMicros * 100.0
                                    // The discount is the percentage saved by the intro paid phase
                                    // against the regular one: 20,000,000 micros against
                                    // 50,000,000 gives 100 − 40 = 60.
                                    val discountPercent = GPUtil.roundToInt(discount)
                                    tvDiscount.text = context.getString(R.string.str_intro_discount, discountPercent)
                                }
                            }
                        }

                // This runs after the subscription lookup. If an in-app product carries the same
                // id, the lifetime-deal text replaces any discount text.
                App.app.gpClient.inappProductDetails.value?.values?.toList()?.find { it.productId == productIds.getYearlyIntroductorySub() }
                        ?.apply {
                            tvDiscount.text = context.getString(R.string.str_lifetime_deal)
                        }
            }
        })

        findViewById<View>(R.id.main_view_intro).setOnClickListener { onMainViewClick(it) }
    }

    /**
     * The time is cut to whole seconds, and minutes are not wrapped into hours: 3,725,400 ms is
     * 3725 s, which gives "62:05".
     */
    private fun formatTime(diffMs: Long): String {
        val timeSeconds = (diffMs / 1000)
        val minutes = timeSeconds / 60
        val seconds = timeSeconds % 60

        val minutesText = if (minutes < 10) "0$minutes" else "$minutes"
        val secondsText = if(seconds < 10) "0$seconds" else "$seconds"

        return "$minutesText:$secondsText"
    }

    private fun onMainViewClick(v: View) {
        // The source tag is "CountDown" followed by the host activity's class simple name.
        ActivityDialogs.openSubscription(baseActivity, "CountDown${baseActivity.javaClass.simpleName}", false)
    }
}
