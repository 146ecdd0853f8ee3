/*
 * A compound view that inflates a percentage label and a progress bar. updateProgress writes the
 * same value to both.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.BaseInjector

class PopularityProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var container: ViewGroup
    private lateinit var textView: TextView
    private lateinit var progressBar: ProgressBar

    private val injector = BaseInjector(context)

    val baseActivity: BaseActivity
        get() = injector.getHostActivity()

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        container = View.inflate(context, R.layout.view_popularity_progress, this) as ViewGroup
        textView = container.findViewById(R.id.progress_percent)
        progressBar = container.findViewById(R.id.progressBar3)

    }


    /**
     * With updateVisibility true, a negative percentage hides the whole view and any other value
     * shows it. With false, the visibility is left unchanged.
     */
    fun updateProgress(percentage: Int, updateVisibility: Boolean = true) {
        // The label comes from R.string.percentage, which gets "%" and the number as its format
        // arguments.
        textView.text = context.getString(R.string.percentage, "%", percentage)

        if(updateVisibility) {
            visibility = if (percentage < 0) View.GONE
            else View.VISIBLE
        }

        // ProgressBar clamps the value to its range, so a negative percentage draws an empty bar
        // even though the label shows the raw number.
        progressBar.progress = percentage
    }


}
