package lanrozo.app.customview

import android.util.TypedValue

/**
 * Copies one view's new auto size to its linked views. Preset sizes are whole pixels, so 14.7
 * becomes 14.
 */
class AutoSizeListener(private val view: SizeAwareTextView): SizeAwareTextView.OnAutoSizeListener{

    override fun onAutoSizeChanged(view: SizeAwareTextView, size: Float) {
        this.view.onTextSizeChanged()
        // Apply the new size to every other linked view whose size differs
        this.view.linkedViews.forEach {
            if(view != it && view.textSize != it.textSize)
                it.setAutoSizeTextTypeUniformWithPresetSizes(intArrayOf(size.toInt()), TypedValue.COMPLEX_UNIT_PX)
        }
    }
}
