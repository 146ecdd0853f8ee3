/*
 * A settings section that inflates a header and an item container, then fills the container with
 * one SettingsListItemView for each visible SettingsListItem whose listType matches. bind is the
 * entry point. It runs from init when the XML attribute names a list type, or from the host. It
 * stores the collapse flags, observes profile data to refresh rows and app readiness to rebuild
 * them, both tied to the host activity's lifecycle, and then populates. updateExpandState derives
 * arrow and container visibility from collapsible and expanded, and runs after every populate and
 * header toggle.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import events.PlatformsEvents.PlatformsEvent

import androidx.core.content.ContextCompat

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.BaseInjector

class SettingsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val helper = BaseInjector(context)
    private lateinit var content: ViewGroup
    private lateinit var tvHeader: TextView
    private lateinit var ivArrow: ImageView
    private lateinit var lyItems: LinearLayout
    private lateinit var lyHeader: RelativeLayout
    private lateinit var listType: SettingsListType

    private var collapsible = false
    val baseActivity: BaseActivity get() = helper.getHostActivity()

    private var expanded = true

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = inflate(context, R.layout.setting_list, this) as ViewGroup
        tvHeader = content.findViewById(R.id.tv_header)
        lyItems = content.findViewById(R.id.ly_items)
        lyHeader = content.findViewById(R.id.ly_header)
        ivArrow = content.findViewById(R.id.iv_arrow)
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SettingsListView, 0, 0)
            // 0 means no list type, so the enum entries start at 1
            val listTypeIndex = array.getInt(R.styleable.SettingsListView_settingsListType, -1)
            // A missing attribute gives the default -1 and a value of 0 means no list type, so
            // both skip bind and leave listType uninitialised. A value of 1 selects the first enum
            // entry.
            if (listTypeIndex > 0) {
                val listType = SettingsListType.values()[listTypeIndex - 1]
                bind(listType)
            }
            array.recycle()
        }
    }

    /**
     * Taps do nothing unless bind enabled collapsing. Otherwise each tap flips the stored state
     * and re-applies the visibility.
     */
    private fun onHeaderClick(view: View) {
        if (collapsible) {
            expanded = !expanded
            updateExpandState()
        }
    }

    /**
     * The event payload is not read. Every SettingsListItemView child is told to refresh, and any
     * other child type is skipped.
     */
    private fun onItemsChanged(event: PlatformsEvent) {
        for (i in 0 until lyItems.childCount) {
            val child = lyItems.getChildAt(i)
            if (child is SettingsListItemView) {
                child.refresh()
            }
        }
    }

    /**
     * A non-collapsible list forces expanded back to true and hides the arrow, so its items always
     * show. A collapsible list shows the down arrow with items visible, or the left arrow with
     * items GONE.
     */
    private fun updateExpandState() {
        if (collapsible) {
            ivArrow.visibility = View.VISIBLE
            if (expanded) {
                expanded = true
                ivArrow.setImageResource(R.drawable.ic_arrow_down)
                ivArrow.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_secondary))
                lyItems.visibility = View.VISIBLE
            } else {
                expanded = false
                ivArrow.setImageResource(R.drawable.ic_arrow_left)
                ivArrow.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_secondary))
                lyItems.visibility = View.GONE
            }
        } else {
            expanded = true
            ivArrow.visibility = View.GONE
            lyItems.visibility = View.VISIBLE
        }
    }

    /**
     * The container is cleared first so repeated calls, such as from readyState, do not stack
     * duplicate rows. Rows follow enum declaration order. Entries with isVisible false get no
     * view. This needs listType, so it must not run before bind.
     */
    private fun populateItems() {
        lyItems.removeAllViews()
        val items = SettingsListItem.values().filter { it.listType == listType }
        items.forEach {
            if (it.isVisible) {
                val settingsListItemView = SettingsListItemView(context)
                settingsListItemView.bind(it)
                lyItems.addView(settingsListItemView)
            }
        }
        updateExpandState()
    }

    fun bind(listType: SettingsListType, collapsible: Boolean = false, expanded: Boolean = true) {
        this.collapsible = collapsible
        this.expanded = expanded
        this.listType = listType

        // A header text of 0 means no string resource, so the whole header row is hidden.
        if (listType.text == 0) {
            lyHeader.visibility = View.GONE
        } else {
            tvHeader.setText(listType.text)
        }
        lyHeader.setOnClickListener {
            onHeaderClick(it)
        }
        TagRepository.profileData.liveDataObject.observe(baseActivity) {
            onItemsChanged(it)
        }
        App.app.readyState.observe(baseActivity) {
            if (it) {
                populateItems()
            }
        }
        // This populates right away. The readyState observer populates again whenever the app
        // reports true.
        populateItems()
    }
}
