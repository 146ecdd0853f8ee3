/*
 * Shows a caption carrying the current date above a horizontal list of daily tags. Everything is
 * built once in the constructor: the layout is inflated, the caption is formatted, and a
 * DailyTagsAdapter is given the host activity and the tag list from StaticContent.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.DailyTagsAdapter
import lanrozo.app.static_.StaticContent
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.BaseInjector

class DailyTagsContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // injectors
    private val activityProvider: BaseInjector = BaseInjector(context)

    // ui
    private lateinit var content: ViewGroup
    private lateinit var tvCaption: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mAdapter: DailyTagsAdapter

    init {
        initViews(context, attrs, defStyleAttr)
    }

    /**
     * The host activity comes from BaseInjector and is passed to the adapter when the list is
     * built.
     */
    fun getBaseActivity(): BaseActivity {
        return activityProvider.getHostActivity()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // View creation
        //-------------------------------------
        content = inflate(context, R.layout.daily_tags_container_view, this) as ViewGroup
        with(content) {
            tvCaption = findViewById(R.id.tv_text_caption)
            // The date is formatted into the caption string only once, at construction.
            tvCaption.text = context.getString(R.string.daily_tags_cap, AppPreferences.currentDate())
            // Because the layout is attached to this view, searching from the outer view finds the
            // same RecyclerView.
            recyclerView = this@DailyTagsContainerView.findViewById(R.id.recyclerView)
            mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = mLayoutManager
            // The tag list is read once, so later changes to the static data are not shown unless
            // the adapter is rebuilt.
            mAdapter = DailyTagsAdapter(getBaseActivity(), StaticContent.dailyTags())
            recyclerView.adapter = mAdapter
        }
    }
}
