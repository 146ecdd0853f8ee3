/*
 * Shows one caption menu entry as a header text and an image inside an inflated layout.
 * Construction inflates the layout and looks up its child views, so bind is usable once the view
 * exists. bind fills the text and image from a CaptionMenuItem and puts the click listener on the
 * inner main content view. The host activity comes from a BaseInjector built from the view's
 * context.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.BaseInjector

class CaptionMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val activityProvider: BaseInjector = BaseInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var textViewHeader: TextView
    private lateinit var iv_img: ImageView
    private lateinit var mainView: RelativeLayout

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflating with this view as root attaches the layout to it and returns this view, so the
        // lookups below search its new children.
        content = inflate(context, R.layout.caption_menu_view, this) as ViewGroup
        textViewHeader = content.findViewById(R.id.tv_text_header)
        iv_img = content.findViewById(R.id.tool_image)
        mainView = content.findViewById(R.id.main_content)
    }

    fun bind(itemType: CaptionMenuItem, onClickListener: View.OnClickListener) {
        textViewHeader.setText(itemType.textHeader)
        iv_img.setImageResource(itemType.drawableRes)
        mainView.setOnClickListener(onClickListener)
    }

    fun getBaseActivity(): BaseActivity = activityProvider.getHostActivity()
}
