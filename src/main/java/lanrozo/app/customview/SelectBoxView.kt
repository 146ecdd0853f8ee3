/*
 * Shows one selectable menu row whose content and layout variant are chosen at runtime. The base
 * class is given layoutRes, and bindViews looks up the child views into the lateinit fields at the
 * bottom. setContent then fills a title, an optional image and descriptions. It switches between
 * two content groups by MenuViewType. Selection state and click handling go to the inner lyMain
 * layout rather than this outer view. The tooltip button opens the first description in a dialog
 * on baseActivity.
 */
package lanrozo.app.customview

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import hashtagmanager.app.R

import lanrozo.app.util.toPx

class SelectBoxView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseViewModelView(context, attrs, defStyleAttr){

    // Selection is kept on lyMain, so this getter and setSelected read and write the inner
    // layout's state instead of this view's own flag.
    override fun isSelected(): Boolean {
        return lyMain.isSelected
    }

    override val layoutRes: Int
        get() = R.layout.view_select_box

    // Assigns every lateinit field; setContent, setSelected and setOnClickListener throw
    // UninitializedPropertyAccessException if they run before this.
    override fun bindViews() {
        tvTitle = findViewById(R.id.tv_text_header)
        tvDesc1 = findViewById(R.id.tv_text_desc1)
        tvDesc2 = findViewById(R.id.tv_text_desc2)

        ivView = findViewById(R.id.iv_image)
        lyImage = findViewById(R.id.ly_image)
        lyTextviews = findViewById(R.id.ly_tvs)
        lyMain = findViewById(R.id.main_view)
        lyMainContent = findViewById(R.id.main_content)

        textIconContainer = findViewById(R.id.id_text_icon)
        tvTitle2 = findViewById(R.id.tv_text_header2)
        ivTitle2 = findViewById(R.id.iv_icon)
        ibTooltip = findViewById(R.id.ib_tooltip)
        lyMainContent2 = findViewById(R.id.main_content2)
    }

    override fun setSelected(selected: Boolean) {
        lyMain.isSelected = selected
    }

    // Both content groups are filled on every call, whatever the type, so switching type later
    // only needs a new call with the same text.
    fun setContent(type: MenuViewType, title: String, drawable: Int?,
                   desc1: String = "", desc2: String = ""){

        tvTitle.text = title
        // tvTitle gets the raw string, so a title of "<b>A</b>" shows its tags there, while
        // tvTitle2 parses it and shows a bold A.
        tvTitle2.text = Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT)

        // A null drawable hides both image holders; a non-null one is set on both ImageViews.
        drawable?.let {
            ivView.setImageResource(drawable)
            ivTitle2.setImageResource(drawable)
            lyImage.visibility = View.VISIBLE
            ivTitle2.visibility = View.VISIBLE
        } ?: kotlin.run {
            lyImage.visibility = View.GONE
            ivTitle2.visibility = View.GONE
        }

        if(desc1.isNotBlank()){
            ibTooltip.visibility = View.VISIBLE
        } else {
            ibTooltip.visibility = View.GONE
        }

        // The listener is replaced on each call and captures this call's desc1, so the dialog
        // always shows the latest description.
        ibTooltip.setOnClickListener { onTooltipClick(desc1, it) }

        tvDesc1.text = desc1
        tvDesc2.text = desc2

        // NO_DESC, SMALL_DESC and BIG_DESC use lyMainContent with zero or one description shown.
        // TEXT_ICON_TOOLTIP uses lyMainContent2 instead.
        when(type) {
            MenuViewType.NO_DESC -> {
                lyMainContent.visibility = View.VISIBLE
                lyMainContent2.visibility = View.GONE
                tvDesc1.visibility = View.GONE
                tvDesc2.visibility = View.GONE
            }
            MenuViewType.SMALL_DESC -> {
                // This padding is set only in this branch, with each value passed through toPx.
                lyTextviews.setPadding(16.toPx, 12.toPx, 8.toPx, 12.toPx)
                lyMainContent.visibility = View.VISIBLE
                lyMainContent2.visibility = View.GONE
                tvDesc1.visibility = View.VISIBLE
                tvDesc2.visibility = View.GONE
            }
            MenuViewType.BIG_DESC -> {
                lyMainContent.visibility = View.VISIBLE
                lyMainContent2.visibility = View.GONE
                tvDesc1.visibility = View.GONE
                tvDesc2.visibility = View.VISIBLE
            }
            // Description visibility is left unchanged here because their whole group,
            // lyMainContent, is hidden.
            MenuViewType.TEXT_ICON_TOOLTIP -> {
                lyMainContent.visibility = View.GONE
                lyMainContent2.visibility = View.VISIBLE
            }
        }
    }

    private fun onTooltipClick(msg: String, view: View) {
        baseActivity.showBasicMessageDialog(msg)
    }

    // Routing clicks to lyMain makes taps on the inner row reach the listener, matching where
    // selection is stored.
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        lyMain.setOnClickListener(onClickListener)
    }

    private lateinit var ibTooltip: ImageButton
    private lateinit var lyMainContent2: ViewGroup
    private lateinit var lyMain: ViewGroup
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc1: TextView
    private lateinit var tvDesc2: TextView
    private lateinit var ivView: ImageView
    private lateinit var lyMainContent: ViewGroup
    private lateinit var lyImage: ViewGroup
    private lateinit var lyTextviews: ViewGroup
    private lateinit var textIconContainer: ViewGroup
    private lateinit var tvTitle2: TextView
    private lateinit var ivTitle2: ImageView
}
