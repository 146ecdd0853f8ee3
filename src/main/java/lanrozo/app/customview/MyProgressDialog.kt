/*
 * Provides a full-size overlay that holds one indeterminate spinner and blocks input to the views
 * under it while work runs. attach adds the overlay to a container, and the caller removes the
 * returned view when the work ends.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A spinner centred in its area, shown while work is under way.
 */
class MyProgressDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        // The spinner keeps its own wrap-content size and is centred by the FrameLayout gravity,
        // so the overlay can fill any container.
        addView(ProgressBar(context).apply { isIndeterminate = true },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    companion object {
        /**
         * Lays a spinner over the whole container, taking the touches meant for what is below it.
         * Removing the returned view from the container takes it away.
         */
        @JvmStatic
        fun attach(container: ViewGroup): MyProgressDialog = MyProgressDialog(container.context).apply {
            isClickable = true
            // A high translationZ draws the overlay above siblings that have their own elevation,
            // which adding it last would not do alone.
            translationZ = 60f
            container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
