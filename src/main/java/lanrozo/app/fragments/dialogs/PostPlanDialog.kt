/*
 * Builds a full-screen view of the posting plan for the platform in the user's profile. The title
 * names that platform, then the remote plan whose platform key equals the platform's value is
 * looked up; with no match, only the title and back button show. Each bestTimes entry becomes one
 * day row and each non-blank fact one component row, followed by an audience row when age is set.
 * Every row gets the same accent tint, and the fact rows are shown plain only for premium users.
 */
package lanrozo.app.fragments.dialogs

import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.PostPlanComponentView
import lanrozo.app.customview.PostPlanPointView
import lanrozo.app.util.RemoteConfig
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The post plan of the user's platform from PostPlanContentConfig: the best hours of each day,
 * Sunday first, then the plan's non-blank facts, blurred behind the "post_plan" paywall for free
 * users. The home screen opens it when the "post now" card is tapped.
 */
class PostPlanDialog : BaseDialogFragment() {

    override fun getLogTag(): String = "PostPlanDialog"

    override fun getTheme() = R.style.FullScreenDialog

    override fun getLayoutResId() = R.layout.dialog_post_plan

    override fun setupViews() {
        val platform = App.app.dataRepository.profileData.platforms
        (findView(R.id.tv_title) as TextView).text = getString(R.string.post_plan_title, platform.title)
        findView(R.id.back_button).setOnClickListener { dismiss() }
        // The back button is wired before this return, so the dialog can still be closed when no
        // plan matches.
        val plan = RemoteConfig.PostPlanContentConfig.value.data.firstOrNull { it.platform == platform.value } ?: return
        val color = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_secondary_accent))

        val lyDays = findView(R.id.ly_days) as LinearLayout
        // shortWeekdays is indexed by Calendar day numbers and leaves index 0 unused, so bestTimes
        // index 0 maps to Calendar.SUNDAY (1) and index 6 to Saturday (7); bestTimes may hold at
        // most seven days.
        val dayNames = DateFormatSymbols.getInstance().shortWeekdays
        plan.bestTimes.forEachIndexed { index, hours ->
            lyDays.addView(PostPlanPointView(requireActivity()).apply {
                setDayHours(dayNames[Calendar.SUNDAY + index], hours, color)
            })
        }

        // Pairs are in display order; the blank filter below lets a plan leave any fact empty.
        val facts = listOf(
            R.string.plan_how_often to plan.getHowOften(), R.string.plan_strategy to plan.getStrategy(),
            R.string.plan_follow_boost to plan.getFollowBoost(), R.string.plan_video_length to plan.getVideoLength(),
            R.string.plan_recommended to plan.getRecommended(), R.string.plan_metrics to plan.getMetrics(),
            R.string.plan_mau to plan.getMau(), R.string.plan_time_spent to plan.getTimeSpent(),
            R.string.plan_post_life to plan.getPostLife(), R.string.plan_comment to plan.getComment(),
            R.string.plan_dont_do to plan.getDontDo()
        )
        val lyFacts = findView(R.id.ly_facts) as LinearLayout
        facts.filter { it.second.isNotBlank() }.forEach { (header, text) ->
            lyFacts.addView(PostPlanComponentView(requireActivity()).apply {
                bind(R.drawable.info_pool, color, getString(header), text, plain = ActivityDialogs.isPremium())
            })
        }
        if (plan.age.isNotBlank()) {
            lyFacts.addView(PostPlanComponentView(requireActivity()).apply {
                // The audience row adds a second header built from plan.male and plan.female.
                bind(R.drawable.info_pool, color, getString(R.string.plan_audience), plan.age,
                    headerText2 = getString(R.string.plan_gender, plan.male, plan.female), plain = ActivityDialogs.isPremium())
            })
        }
    }
}
