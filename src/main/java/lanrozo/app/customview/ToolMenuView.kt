/*
 * Shows one tool or hashtag menu entry: a header, a description, an image and an optional star.
 * The init block inflates the layout into this view and caches its children. The two bind methods
 * then copy one item's fields into them and attach a click listener. getBaseActivity exposes the
 * host activity through a BaseInjector built from the view's context.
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

class ToolMenuView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr){

    private var content: ViewGroup
    private var mainView: RelativeLayout
    private var textViewHeader: TextView
    private var textViewDesc: TextView
    private var iv_img: ImageView

    private var ivStar: ImageView

    // Declared before init, so it is initialized before the init block runs.
    private val activityProvider = BaseInjector(context)

    init {
        // Because this is passed as the root, the layout is attached and the root is returned, so
        // content is this view itself.
        content = inflate(context, R.layout.tool_menu_view, this) as ViewGroup
        textViewHeader = content.findViewById(R.id.tv_text_header)
        textViewDesc = content.findViewById(R.id.tv_text_desc)
        iv_img = content.findViewById(R.id.tool_image)
        mainView = content.findViewById(R.id.main_content)
        ivStar = content.findViewById(R.id.iv_star)
    }

    // Each call overwrites the previous item's text, image, listener and star state. The click
    // listener goes on mainView, not on this view.
    fun bindHashtagItem(itemType: HashtagMenuItem, onClickListener: OnClickListener){
        textViewHeader.text = itemType.textHeader
        textViewDesc.text = itemType.textDesc
        iv_img.setImageResource(itemType.drawableRes)
        mainView.setOnClickListener(onClickListener)
        if(itemType.hasStar){
            ivStar.visibility = View.VISIBLE
        } else {
            ivStar.visibility = View.GONE
        }
    }

    // Same steps as bindHashtagItem, for a ToolMenuItem; changes to one binding likely belong in
    // both.
    fun bindToolItem(itemType: ToolMenuItem, onClickListener: OnClickListener){
        textViewHeader.text = itemType.textHeader
        textViewDesc.text = itemType.textDesc
        iv_img.setImageResource(itemType.drawableRes)
        mainView.setOnClickListener(onClickListener)
        if(itemType.hasStar){
            ivStar.visibility = View.VISIBLE
        } else {
            ivStar.visibility = View.GONE
        }
    }

    fun getBaseActivity(): BaseActivity {
        return activityProvider.getHostActivity()
    }
}
