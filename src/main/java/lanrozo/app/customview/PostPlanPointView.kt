/*
 * Shows one day's row of a plan: a label with the day name and a line tinted with a given color,
 * onto which PlanLineDrawer adds one point per hour. The layout is inflated and its child views
 * are found once in the constructor, before setDayHours can use them.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import hashtagmanager.app.R

import lanrozo.app.util.BaseInjector

class PostPlanPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private lateinit var root: ViewGroup
    private lateinit var dayView: TextView
    private lateinit var lineView: View
    private lateinit var lineLayout: RelativeLayout

    private val viewModelHelper = BaseInjector(context)
    fun getBaseActivity() = viewModelHelper.getHostActivity()

    init {
        setUp(context, attrs, defStyle)
    }

    private fun setUp(context: Context, attrs: AttributeSet?, style: Int) {
        // set up xml layout
        root = View.inflate(context, R.layout.post_plan_point_line_view, this) as ViewGroup
        dayView = root.findViewById(R.id.tv_text)
        lineLayout = root.findViewById(R.id.ly_view)
        lineView = root.findViewById(R.id.view_line)
    }

    /**
     * Each hour goes to PlanLineDrawer with a flag that is true when the next listed hour is
     * exactly one greater. For hours [8, 9, 11] the flags are true, false, false: 9-8=1, 11-9=2,
     * and the last hour compares with itself, giving 0. Only neighbouring entries are compared, so
     * joins match consecutive hours only when the list is ascending; an empty list adds no points.
     */
    fun setDayHours(day: String, hours: List<Int>, color: ColorStateList) {
        dayView.text = day
        lineView.backgroundTintList = color

        // each hour point is joined to the next one when the hours are consecutive
        hours.forEachIndexed { index, hour ->
            PlanLineDrawer.addHourPoint(
                lineLayout,
                hour,
                color,
                (if (index != hours.size - 1) hours[index + 1] else hour) - hour == 1
            )
        }
    }

}
