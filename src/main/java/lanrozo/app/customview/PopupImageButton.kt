/*
 * An image button that opens a popup with HTML info text and an optional image decoded from
 * base64. An XML attribute chooses whether the popup opens below or above the button. setInfo must
 * be called before taps do anything, because it installs the click listener and stores the
 * content. showPopup builds a fresh PopupWindow only when none is showing and the host activity is
 * not finishing. The dismiss listener then clears the reference for the next tap.
 */
package lanrozo.app.customview

import android.content.Context
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.dpToPx
import lanrozo.app.util.screenLocation

class PopupImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageButton(context, attrs, defStyleAttr) {

    private enum class Position {TOP, BOTTOM}

    private val injector = BaseInjector(context)

    val baseActivity: BaseActivity
        get() = injector.getHostActivity()

    private var popupPosition = Position.BOTTOM

    private var infoText: String = ""
    private var imageUrl: String = ""

    private var popupWindow: PopupWindow? = null

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.also { attrs ->
            context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.PopupImageButton,
                    0, 0).apply {
                try {
                    // An attribute value of 0 gives TOP. A value of 1, an unset attribute or any
                    // other value gives BOTTOM.
                    popupPosition = when(getInt(R.styleable.PopupImageButton_popupPosition, 1)) {
                        0 -> Position.TOP
                        1 -> Position.BOTTOM
                        else -> Position.BOTTOM
                    }

                    // The info icon is set only when attrs exist. A button built in code without
                    // attrs gets no image here.
                    setImageResource(R.drawable.info_pool)
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * A later call replaces the listener and the content. showPopup reads the content only when
     * the button is tapped.
     */
    public fun setInfo(data: String, image: String) {
        setOnClickListener { v -> onButtonClick(v) }
        infoText = data
        imageUrl = image
    }

    private fun onButtonClick(v: View?) {
        showPopup()
    }

    private fun showPopup() {
        // This guard keeps a second tap from stacking a new popup over one that is still showing.
        if((popupWindow == null || !popupWindow!!.isShowing)
                && !baseActivity.isFinishing) {

            val metrics = resources.displayMetrics
            val popupView = View.inflate(context, R.layout.view_text_info_popup, null)
            val infoTextView = popupView.findViewById<TextView>(R.id.tv_text_info)
            val tooltipSrcImg = popupView.findViewById<ImageView>(R.id.iv_src)

            infoTextView.text = Html.fromHtml(infoText, Html.FROM_HTML_MODE_COMPACT)
            // ScrollingMovementMethod lets long text scroll inside the text view.
            infoTextView.movementMethod = ScrollingMovementMethod()

            // An empty or whitespace-only string hides the image.
            if(imageUrl.isBlank()) {
                tooltipSrcImg.visibility = View.GONE
            } else {
                tooltipSrcImg.visibility = View.VISIBLE
                tooltipSrcImg.setImageBitmap(GeneralKTUtil.decodeBase64Image(imageUrl))
            }

            // On a 1080 px screen the popup is 1036 px wide (1036.8 truncated), with a 21 px
            // margin. An x offset of margin − locationX moves the popup from the button's left
            // edge to 21 px from the screen edge; a button at x = 500 gives −479.
            val locationX = screenLocation()[0]
            val popupWidth = (metrics.widthPixels * 0.96).toInt()
            val popupMarginHorizontal = (metrics.widthPixels * 0.02).toInt()
            // Vertical offset: just below the button, or shifted above it for the top position
            var popupY = if( popupPosition == Position.BOTTOM) {
                20
            } else {
                -440 - height
            }

            // The true argument makes the popup window focusable.
            popupWindow = PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow?.elevation = 10.dpToPx()

            popupWindow?.apply {
                showAsDropDown(this@PopupImageButton, popupMarginHorizontal - locationX, popupY, 0)
            }

            // The listener is attached after the popup is shown, and it runs dismissed() when the
            // popup closes.
            popupWindow?.setOnDismissListener { dismissed() }
        }
    }

    /**
     * Dropping the reference lets the next showPopup call pass its null check and build a new
     * window.
     */
    private fun dismissed() {
        popupWindow = null
    }
}
