/*
 * Shows a post plan row with an icon, a header, an optional second header and a description, all
 * set through bind. When bind is called with plain false, the description is blurred and tapping
 * the row opens the paywall dialog with the tag post_plan. A plain bind removes the blur and
 * replaces the paywall click, using RenderEffect on API 31+ and a paint mask filter below that.
 * Because bind may be called again on the same view, each branch undoes what the other set.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.GeneralKTUtil

class PostPlanComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
{
    private lateinit var content: ViewGroup
    private lateinit var ivIcon: ImageView
    private lateinit var textViewHeader: TextView
    private lateinit var textViewHeader2: TextView
    private lateinit var textViewHeaderDesc: TextView

    private val baseActivityProvider = BaseInjector(context)

    init {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Resolved through BaseInjector on each access. It is used as the host for the paywall dialog.
     */
    val baseActivity: BaseActivity
        get() = baseActivityProvider.getHostActivity()

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = inflate(context, R.layout.post_plan_comp_view, this) as ViewGroup
        ivIcon = content.findViewById(R.id.iv_icon)
        textViewHeader = content.findViewById(R.id.tv_text_header)
        textViewHeader2 = content.findViewById(R.id.tv_text_header2)
        textViewHeaderDesc = content.findViewById(R.id.tv_text_desc)
    }

    private fun onPostPlanClick(view: View) {
        ActivityDialogs.showPaywall(baseActivity, "post_plan")
    }

    /**
     * No-op handlers installed on plain binds so that a paywall click set by an earlier non-plain
     * bind stops opening the dialog.
     */
    private fun ignoreClick(view: View) {}
    private fun ignoreMaskClick(view: View) {}

    /**
     * Safe to call repeatedly. Each call overwrites icon, tint and texts, and switches between
     * blurred and plain state.
     */
    fun bind(
        @DrawableRes iconRes: Int,
        color: ColorStateList,
        headerText: String,
        descText: String,
        alignEnd: Boolean = false,
        headerText2: String = "",
        plain: Boolean = true
    ) {
        ivIcon.setImageResource(iconRes)
        ivIcon.imageTintList = color
        textViewHeader.text = headerText
        textViewHeaderDesc.text = descText
        // Blank text, including whitespace only, hides the second header with GONE, so it takes no
        // layout space.
        if (!headerText2.isBlank()) {
            textViewHeader2.text = headerText2
            textViewHeader2.visibility = View.VISIBLE
        } else {
            textViewHeader2.visibility = View.GONE
        }

        // Only ever sets END. Passing false leaves the gravity as it was, so a view bound earlier
        // with true keeps END.
        if (alignEnd) {
            textViewHeaderDesc.gravity = Gravity.END
        }

        // When not plain, the description is blurred and a click opens the dialog
        if (!plain) {
            setOnClickListener { onPostPlanClick(it) }

            // API 31+ blurs with a RenderEffect. Older versions blur through the paint's mask
            // filter on the layer type from GeneralKTUtil.getBlurLayerType().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                textViewHeaderDesc.setRenderEffect(GeneralKTUtil.blurEffectMedium)
            } else {
                textViewHeaderDesc.setLayerType(GeneralKTUtil.getBlurLayerType(), null)
                textViewHeaderDesc.paint.maskFilter = GeneralKTUtil.strongBlurFilter
            }
        } else {
            // On API 31+ the effect is cleared and the click replaced on every plain bind. Below
            // 31, both happen only when the strong blur filter is the current mask. A
            // never-blurred view therefore keeps its existing listener and layer type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                textViewHeaderDesc.setRenderEffect(null)
                setOnClickListener { ignoreClick(it) }
            } else {
                if (textViewHeaderDesc.paint.maskFilter == GeneralKTUtil.strongBlurFilter) {
                    setOnClickListener { ignoreMaskClick(it) }

                    // Resets the layer type set for the blur and clears the filter so the
                    // description draws sharp again.
                    textViewHeaderDesc.setLayerType(View.LAYER_TYPE_NONE, null)
                    textViewHeaderDesc.paint.maskFilter = null
                }
            }
        }
    }
}
