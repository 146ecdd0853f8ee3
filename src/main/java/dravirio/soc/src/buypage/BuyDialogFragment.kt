/*
 * Shows one product for purchase. newInstance packs the choice into arguments, and onViewCreated
 * sets the close button and the optional end date. bindProduct fills the title, price and buy
 * button each time product details change, and the button starts BillingLifecycle's purchase of
 * the SKU.
 */
package dravirio.soc.src.buypage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import dravirio.soc.src.BillingLifecycle
import hashtagmanager.app.R
import java.text.DateFormat
import java.util.Date

/**
 * Buys one product: shows its title and the phases of the offer tagged offerId (of basePlanId when
 * given), and, when currentSubEndTime is set, the date the current subscription ends.
 */
class BuyDialogFragment : BillingDialogFragment("BuyDialogFragment", R.layout.buy_dialog) {

    companion object {
        fun newInstance(from: String, sku: String, offerId: String, currentSubEndTime: Long, basePlanId: String?): BuyDialogFragment {
            val fragment = BuyDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("from", from)
                putString("sku", sku)
                putString("offerId", offerId)
                putLong("currentSubEndTime", currentSubEndTime)
                putString("basePlanId", basePlanId)
            }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<View>(R.id.buy_close).setOnClickListener { dismiss() }
        val endTime = args.getLong("currentSubEndTime")
        // A missing or zero end time leaves the end-date line as the layout has it.
        if (endTime > 0) {
            view.findViewById<TextView>(R.id.buy_ends).apply {
                text = getString(R.string.str_sub_ends, DateFormat.getDateInstance().format(Date(endTime)))
                visibility = View.VISIBLE
            }
        }
        bindOnProductDetails(view, ::bindProduct)
    }

    private fun bindProduct(view: View) {
        val args = requireArguments()
        // Without a SKU or its details nothing is bound, and the buy button stays as the layout
        // has it.
        val sku = args.getString("sku") ?: return
        val gpClient = BillingLifecycle.requireInstance()
        val details = gpClient.subsProductDetails.value?.get(sku) ?: gpClient.inappProductDetails.value?.get(sku) ?: return
        // With no basePlanId the safe call yields null, which is not false, so every offer is
        // kept; with one, only offers of that base plan are kept.
        val offers = details.subscriptionOfferDetails?.filter { args.getString("basePlanId")?.equals(it.basePlanId) != false }
        // Falls back to the first remaining offer. For a one-time product, offers is null and so
        // is offer.
        val offer = offers?.find { args.getString("offerId") in it.offerTags } ?: offers?.firstOrNull()
        view.findViewById<TextView>(R.id.buy_title).text = details.title
        // Phases are joined in order, e.g. "$1.99 / P1W → $9.99 / P1Y".
        view.findViewById<TextView>(R.id.buy_price).text = offer?.pricingPhases?.pricingPhaseList
            ?.joinToString(" → ") { "${it.formattedPrice} / ${it.billingPeriod}" }
            ?: details.oneTimePurchaseOfferDetails?.formattedPrice
        view.findViewById<View>(R.id.buy_button).apply {
            isEnabled = true
            setOnClickListener { gpClient.purchaseProduct(requireActivity(), sku) }
        }
    }
}
