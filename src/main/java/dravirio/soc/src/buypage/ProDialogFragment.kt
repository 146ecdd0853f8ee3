/*
 * Builds the paywall from its arguments. newInstance stores the content as Gson JSON together with
 * the action it opens for. onViewCreated restores the content into a pager and sets up the close
 * button, and bindPlans rebuilds the plan buttons whenever product details change, with prices
 * from formattedPrice.
 */
package dravirio.soc.src.buypage

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.ProductDetails
import com.google.android.material.button.MaterialButton
import dravirio.soc.src.BillingLifecycle
import dravirio.soc.src.util.GPUtil
import hashtagmanager.app.R
import lanrozo.app.billing.InAppSKUConstants
import lanrozo.app.util.RemoteConfig

/**
 * The paywall: the feature pages of its content in a pager, opened at the page for the action it
 * was shown for, and a button per Pro plan with the store's price, which starts that purchase.
 */
class ProDialogFragment : BillingDialogFragment("ProDialogFragment", R.layout.pro_dialog) {

    companion object {
        fun newInstance(content: GPProDialogInfoContainer, from: String): ProDialogFragment {
            val fragment = ProDialogFragment()
            fragment.arguments = Bundle().apply {
                // Kept as JSON so the content travels in the arguments bundle and survives the
                // fragment's recreation.
                putString("content", GPUtil.getGson().toJson(content))
                putString("from", from)
            }
            return fragment
        }

        /** The plan's price: a one-time price, or the renewing price of the subscription's first offer. */
        fun formattedPrice(details: ProductDetails): String? =
            details.oneTimePurchaseOfferDetails?.formattedPrice
                ?: details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = GPUtil.getGson().fromJson(requireArguments().getString("content"), GPProDialogInfoContainer::class.java)
        val pager = view.findViewById<ViewPager>(R.id.pro_pager)
        pager.adapter = ProDialogPagerAdapter(childFragmentManager, content, GPUtil.dpToPx(300))
        // An absent action looks up an empty ID; a negative index leaves the pager on its first
        // page.
        val page = content.getIndexForActionId(requireArguments().getString("from") ?: "")
        if (page >= 0) pager.currentItem = page

        val close = view.findViewById<View>(R.id.pro_close)
        close.setOnClickListener { dismiss() }
        // The close button shows only after the delay the remote config gives.
        val closeDelay = RemoteConfig.CloseButtonDelayConfig.value
        // The delay is in milliseconds, as postDelayed takes it; zero or less shows the button at
        // once.
        if (closeDelay > 0) {
            close.visibility = View.INVISIBLE
            close.postDelayed({ close.visibility = View.VISIBLE }, closeDelay)
        }

        bindOnProductDetails(view, ::bindPlans)
    }

    private fun bindPlans(view: View) {
        val gpClient = BillingLifecycle.requireInstance()
        val plans = view.findViewById<LinearLayout>(R.id.pro_plans)
        // Cleared first because this runs again on every details change, and the buttons would
        // otherwise pile up.
        plans.removeAllViews()
        // Buttons follow this order (monthly, six-month, yearly, then lifetime), skipping any
        // product whose details have not arrived.
        val planIds = listOf(InAppSKUConstants.getMonthlySku(), InAppSKUConstants.getSixMonthSku(), InAppSKUConstants.getYearlySku())
        val products = planIds.mapNotNull { gpClient.subsProductDetails.value?.get(it) } +
                listOfNotNull(gpClient.inappProductDetails.value?.get(InAppSKUConstants.getLifetimeSku()))
        for (details in products) {
            // A product with no price gets no button.
            val price = formattedPrice(details) ?: continue
            plans.addView(MaterialButton(requireContext()).apply {
                text = getString(R.string.str_pro_plan, details.title, price)
                setOnClickListener { gpClient.purchaseProduct(requireActivity(), details.productId) }
            })
        }
        // The loading indicator shows while no plan has a button.
        view.findViewById<View>(R.id.pro_prices_loading).visibility = if (plans.childCount == 0) View.VISIBLE else View.GONE
    }
}
