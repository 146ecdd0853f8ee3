/*
 * Notices when auto-sizing changes this view's text size and hands the new size to an
 * OnAutoSizeListener. linkedViews lets the listener find the SizeAwareTextViews that share this
 * view's parent. The check runs in onLayout by comparing textSize with the last recorded size.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

/**
 * An auto-sizing text view that keeps its sibling SizeAwareTextViews at the size auto-sizing gives
 * it, so texts side by side end up the same size.
 */
class SizeAwareTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    interface OnAutoSizeListener {
        fun onAutoSizeChanged(view: SizeAwareTextView, size: Float)
    }

    /**
     * lastTextSize starts at the size set at construction, and onTextSizeChanged is the only place
     * that changes it.
     */
    private var lastTextSize = textSize
    /**
     * The listener is built once per view around this view itself.
     */
    private val autoSizeListener: OnAutoSizeListener = AutoSizeListener(this)

    /** The SizeAwareTextViews that share this view's parent, this view included. */
    val linkedViews: Iterable<SizeAwareTextView>
        get() = (parent as? ViewGroup)?.let { group ->
            (0 until group.childCount).mapNotNull { group.getChildAt(it) as? SizeAwareTextView }
        } ?: listOf(this)

    /**
     * Until this is called, every layout whose size differs from the recorded one fires the
     * listener again.
     */
    fun onTextSizeChanged() {
        lastTextSize = textSize
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The comparison runs after super.onLayout, because auto-sizing has only settled the new
        // size by then.
        if (textSize != lastTextSize) autoSizeListener.onAutoSizeChanged(this, textSize)
    }
}
