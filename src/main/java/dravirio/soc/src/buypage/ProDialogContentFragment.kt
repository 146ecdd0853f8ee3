/*
 * Shows one page of the pro dialog: an animation or an image, sized to a square, above a title.
 * create packs the page model as JSON and the pager height into the fragment arguments. setupViews
 * unpacks them, binds the views, calls loadContent to pick the visual, then sizes the views and
 * sets the title. loadContent prefers a named raw animation, then a named local image, and
 * otherwise loads the remote url with a placeholder.
 */
package dravirio.soc.src.buypage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.core.state.yjF.XnZmXxpbO

import com.airbnb.lottie.LottieAnimationView

import dravirio.soc.src.BillingLifecycle
import dravirio.soc.src.util.GPUtil

import kotlin.math.min

import hashtagmanager.app.R

import app.constants.StringConstants

import lanrozo.app.fragments.BaseFragment

class ProDialogContentFragment : BaseFragment() {

    /**
     * Assigned in setupViews, so reading them before that throws.
     */
    private lateinit var content : GPProDialogContentModel
    private lateinit var imageView : ImageView
    private lateinit var title : TextView
    private lateinit var lottieView : LottieAnimationView

    private val randomValue = Math.random()

    companion object Factory {

        // The model travels as Gson JSON in the arguments Bundle, which the fragment keeps when it
        // is recreated.
        fun create(model : GPProDialogContentModel, pagerHeight : Int) : ProDialogContentFragment {
            val fragment = ProDialogContentFragment()
            val bundle = Bundle()
            bundle.putString(StringConstants.content, GPUtil.getGson().toJson(model))
            bundle.putInt("pagerHeight", pagerHeight)
            fragment.arguments = bundle

            return fragment
        }
    }

    private fun loadContent() {

        if (!content.defLottieAsset.isNullOrBlank()) {
            try {
                lottieView.scaleX = content.defLottieScale
                lottieView.scaleY = content.defLottieScale
                lottieView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                // getIdentifier gives 0 when no raw resource has that name; control then falls
                // through to the image path, as it also does after any exception, and that path
                // resets both visibilities.
                if (resources.getIdentifier(content.defLottieAsset, "raw", requireActivity().packageName) > 0) {
                    lottieView.setAnimation(resources.getIdentifier(content.defLottieAsset, "raw", requireActivity().packageName))
                    return
                }
            } catch (t : Throwable) {
            }
        }

        // No usable animation: show the image asset, or load it from the url
        lottieView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        if (content.defImageAsset.isNullOrBlank()) {
            BillingLifecycle.loadImage(requireActivity(), content.url, imageView, R.drawable.pro_image_placeholder)
            return
        }
        // If this throws, or the asset is not among the resources (id 0), the image is loaded from
        // the url instead.
        try {
            val imageRes = resources.getIdentifier(content.defImageAsset, XnZmXxpbO.liQLUcLxg, requireActivity().packageName)
            if (imageRes == 0) BillingLifecycle.loadImage(requireActivity(), content.url, imageView, R.drawable.pro_image_placeholder)
            else imageView.setImageResource(imageRes)
        } catch (t: Throwable) {
            BillingLifecycle.loadImage(requireActivity(), content.url, imageView, R.drawable.pro_image_placeholder)
        }
    }

    override fun getLayoutResId() : Int { return R.layout.pro_dialog_content }

    override fun setupViews() {

        // This must run first, because loadContent and the title assignment both read content.
        content = GPUtil.getGson().fromJson(arguments?.getString("content"), GPProDialogContentModel::class.java)

        imageView = requireView().findViewById<ImageView>(R.id.image)
        title = requireView().findViewById<TextView>(R.id.title)
        lottieView = requireView().findViewById<LottieAnimationView>(R.id.lottie)
        loadContent()
        val pagerHeight = arguments?.getInt("pagerHeight") ?: GPUtil.dpToPx(260)

        // The square side is the smaller of the screen width less 24 dp and the pager height less
        // 28 dp; for example, width 1080, pagerHeight 800, dpToPx(24)=72 and dpToPx(28)=84 give
        // min(1008, 716) = 716.
        val imageSize = min(GPUtil.getScreenWidth() - GPUtil.dpToPx(24), pagerHeight - GPUtil.dpToPx(28))
        imageView.layoutParams.width = imageSize
        imageView.layoutParams.height = imageSize
        lottieView.layoutParams.width = imageSize
        lottieView.layoutParams.height = imageSize
        // FIT_XY stretches the image to fill the square.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.requestLayout()
        lottieView.requestLayout()
        title.text = content.title
    }
}
