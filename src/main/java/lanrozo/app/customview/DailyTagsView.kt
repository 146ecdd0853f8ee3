/*
 * Binds one daily tag model to a card, showing the header and the tags joined as hashtags. It also
 * sets a click that copies the tags through TagCollectionView, titled with the shown header and
 * recorded as a preset copy.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.EUserActions
import lanrozo.app.models.DailyTagModel
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.GeneralKTUtil

/**
 * One card of the daily tags strip: its header and tags. A tap copies the tags like a preset
 * collection.
 */
class DailyTagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val activityProvider = BaseInjector(context)
    val baseActivity: BaseActivity get() = activityProvider.getHostActivity()

    private val tvHeader: TextView
    private val tvTags: TextView

    init {
        inflate(context, R.layout.daily_tags_view, this)
        tvHeader = findViewById(R.id.tv_header)
        tvTags = findViewById(R.id.tv_tags)
    }

    fun bind(model: DailyTagModel) {
        // The localized header is shown when there is one.
        val header = model.headerLocalized?.takeIf { it.isNotBlank() } ?: model.header
        tvHeader.text = header
        tvTags.text = GeneralKTUtil.joinHashtags(model.tags)
        // The listener is replaced on each bind, so a reused card copies the tags of the model it
        // now shows.
        findViewById<android.view.View>(R.id.main_content).setOnClickListener {
            // Each tag is wrapped in its own ViewTagData, and the copy is recorded as COPY_PRESET.
            TagCollectionView.copyTags(
                baseActivity,
                ViewTagCollectionData(header, model.tags.map { ViewTagData(it) }),
                EUserActions.COPY_PRESET
            )
        }
    }
}
