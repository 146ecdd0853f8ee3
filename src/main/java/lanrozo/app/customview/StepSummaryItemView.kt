/*
 * Summary row with a title, value and icon that either shows its content at once or first plays a
 * loading animation and reveals the content after a delay. setData fills the views and leaves
 * everything hidden, then setAnimationLoading decides how the content appears. A single
 * main-looper Handler holds the delayed reveal, and both methods cancel any pending one before
 * changing visibility.
 */
package lanrozo.app.customview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import hashtagmanager.app.R

class StepSummaryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseViewModelView(context, attrs, defStyle) {

    private lateinit var titleView: TextView
    private lateinit var valueView: TextView
    private lateinit var iconView: ImageView
    private lateinit var loadingView: LoadingAnimationView
    /** Holds the pending reveal, so a new bind or call drops the one before. */
    private val revealHandler = Handler(Looper.getMainLooper())


    private fun setContentVisible(visible: Boolean) {
        // Applies one visibility value to all three content views; GONE rather than INVISIBLE, so
        // hidden content takes no layout space.
        with(if (visible) VISIBLE else GONE) {
            titleView.visibility = this
            valueView.visibility = this
            iconView.visibility = this
        }
    }

    override fun bindViews() {
        titleView = findViewById(R.id.tv_title)
        valueView = findViewById(R.id.tv_value)
        iconView = findViewById(R.id.iv_icon)
        loadingView = findViewById(R.id.loading_anim)
    }

    fun setData(title: String, value: String, iconRes: Int) {
        titleView.text = title
        valueView.text = value
        iconView.setImageResource(iconRes)

        revealHandler.removeCallbacksAndMessages(null)
        // After setData nothing is visible, the loading view included, until setAnimationLoading
        // is called.
        setContentVisible(false)
        loadingView.visibility = GONE
    }

    override val layoutRes: Int
        get() = R.layout.view_step_summary_item

    /**
     * A delay of zero or less shows the content at once with no animation; a positive delay, e.g.
     * 800, shows the loading animation for 800 ms before the reveal.
     */
    fun setAnimationLoading(delay: Long) {
        revealHandler.removeCallbacksAndMessages(null)
        if (delay > 0) {
            setContentVisible(false)
            loadingView.visibility = VISIBLE
            loadingView.startLoading()
            // Posted to the main looper so the view changes run on the UI thread. Only the latest
            // call's callback stays pending.
            revealHandler.postDelayed(
                {
                    setContentVisible(true)
                    loadingView.finishLoading()
                    (loadingView.layoutParams as RelativeLayout.LayoutParams).apply {
                        removeRule(RelativeLayout.CENTER_HORIZONTAL)
                        addRule(RelativeLayout.END_OF, R.id.tv_value)
                    }.let { p ->
                        loadingView.layoutParams = p

                    }
                    // One Animation instance with a 500 ms duration is shared by all three views,
                    // so they slide in together.
                    AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
                        .apply { duration = 500 }.let {
                            titleView.startAnimation(it)
                            valueView.startAnimation(it)
                            iconView.startAnimation(it)
                        }
                },
                delay
            )
        } else {
            setContentVisible(true)
            loadingView.visibility = GONE

        }
    }


}
