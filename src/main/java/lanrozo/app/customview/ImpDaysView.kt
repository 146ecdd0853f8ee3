/*
 * Renders one important day as a card showing the day of month, the month name with the year, a
 * localized name for the day and its formatted tag. Construction inflates the layout and finds the
 * text views, and bindData fills them for one ImportantDaysModel. A tap enqueues a TagFinderWorker
 * job for the day's normalized tag.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.models.ImportantDaysModel
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.formatTag
import lanrozo.app.util.extensions.normalizeTag
import lanrozo.app.workers.TagFinderWorker

import java.util.Calendar
import java.util.Locale

class ImpDaysView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val activityHolder = BaseInjector(context)
    private lateinit var content: ViewGroup
    private lateinit var textViewDay: TextView
    private lateinit var textViewDate: TextView
    private lateinit var textViewImpDay: TextView
    private lateinit var textViewTag: TextView
    private lateinit var mainView: RelativeLayout
    val baseActivity: BaseActivity get() = activityHolder.getHostActivity()

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content =
            inflate(context, R.layout.imp_days_view, this) as ViewGroup
        textViewDay = content.findViewById(R.id.tv_text_day)
        textViewDate = content.findViewById(R.id.tv_text_month)
        textViewImpDay = content.findViewById(R.id.tv_text_imp_day)
        textViewTag = content.findViewById(R.id.tv_text_tag)
        mainView = content.findViewById(R.id.main_content)
    }

    private fun onItemClick(data: ImportantDaysModel, view: View) {
        // Only the normalized tag is passed, with null as the second argument.
        TagFinderWorker.enqueue(data.tag.normalizeTag(), null)
    }

    fun bindData(data: ImportantDaysModel) {
        // Every displayed date field comes from the Calendar that parseDate returns.
        val calendar = data.parseDate()

        // The day of month has no padding: a value of 5 shows as "5".
        textViewDay.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
        // Long month name in the default locale, then a space and the four-digit year.
        textViewDate.text = calendar.getDisplayName(
            Calendar.MONTH,
            Calendar.LONG,
            Locale.getDefault()
        ) + " " + calendar.get(Calendar.YEAR)

        // Fall back to the raw name when no localized string exists for it
        textViewImpDay.text = GeneralKTUtil.getStringByName(GeneralKTUtil.normalizeKeyword(data.name)) ?: data.name
        // The tag is shown through formatTag, while the click uses normalizeTag.
        textViewTag.text = data.tag.formatTag()
        // Replaced on every bind, so a reused view enqueues the tag of the item bound last.
        mainView.setOnClickListener { v -> onItemClick(data, v) }
    }
}
