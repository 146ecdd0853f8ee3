package stepview

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.customview.MenuViewType
import lanrozo.app.customview.SelectBoxView
import lanrozo.app.customview.SettingsListItem
import lanrozo.app.customview.SettingsListType
import lanrozo.app.customview.StepSummaryItemView
import lanrozo.app.enums.SocialTopics
import lanrozo.app.enums.StepViewEnum

/**
 * One onboarding page. A choice step lists its options as select boxes and stores a tap in the
 * profile at once (the same choices as the settings rows); TOPICS takes several topics; SUMMARY
 * shows what was chosen.
 */
class StepView(context: Context, val step: StepViewEnum) : ScrollView(context) {

    private val tvHeader: TextView
    private val lyOptions: LinearLayout

    private val profile get() = App.getInstance().dataRepository.profileData

    private val settingsItem: SettingsListItem? = when (step) {
        StepViewEnum.PLATFORM -> SettingsListItem.PLATFORM
        StepViewEnum.USER_TYPE -> SettingsListItem.USER_TYPE
        StepViewEnum.CREATE_TYPE -> SettingsListItem.CREATE_TYPE
        StepViewEnum.WRITING_TONE -> SettingsListItem.WRITING_TONE
        StepViewEnum.POST_LENGTH -> SettingsListItem.POST_LENGTH
        StepViewEnum.TOPICS, StepViewEnum.SUMMARY -> null
    }

    init {
        inflate(context, R.layout.view_step, this)
        tvHeader = findViewById(R.id.tv_header)
        lyOptions = findViewById(R.id.ly_options)
        refresh()
    }

    /** Shows the page again from the stored profile; SUMMARY replays its rows. */
    fun refresh() {
        lyOptions.removeAllViews()
        when (step) {
            StepViewEnum.TOPICS -> showTopics()
            StepViewEnum.SUMMARY -> showSummary()
            else -> showChoices(settingsItem!!)
        }
    }

    private fun addBox(title: String, desc: String, icon: Int, selected: Boolean, onClick: () -> Unit) {
        SelectBoxView(context).apply {
            setContent(if (desc.isBlank()) MenuViewType.NO_DESC else MenuViewType.SMALL_DESC, title, icon.takeIf { it != 0 }, desc)
            isSelected = selected
            setOnClickListener { onClick() }
            lyOptions.addView(this)
        }
    }

    private fun showChoices(item: SettingsListItem) {
        tvHeader.setText(item.title)
        item.options().forEach { option ->
            addBox(option.tvHeader, option.tvDesc, option.ivIcon, option.idItem == item.selectedId()) {
                item.select(option.idItem)
                refresh()
            }
        }
    }

    private fun showTopics() {
        tvHeader.setText(R.string.settings_topics)
        SocialTopics.values().forEach { topic ->
            addBox(context.getString(topic.text), "", 0, topic in profile.socialTopics) {
                profile.socialTopics = if (topic in profile.socialTopics) profile.socialTopics - topic else profile.socialTopics + topic
                profile.cache()
                refresh()
            }
        }
    }

    private fun showSummary() {
        tvHeader.setText(R.string.step_summary)
        val rows = SettingsListItem.values().filter { it.listType == SettingsListType.PROFILE && it.isVisible }
            .map { item -> item.selectedOption().let { Triple(context.getString(item.title), it?.tvHeader ?: "", it?.ivIcon ?: 0) } } +
                Triple(context.getString(R.string.settings_topics), profile.socialTopics.joinToString { context.getString(it.text) }, 0)
        rows.forEachIndexed { index, (title, value, icon) ->
            StepSummaryItemView(context).apply {
                setData(title, value, if (icon != 0) icon else R.drawable.ic_check)
                lyOptions.addView(this)
                setAnimationLoading(400L * (index + 1))
            }
        }
    }
}
