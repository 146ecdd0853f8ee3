/*
 * Shows one tag set and the actions allowed on it. bindData resets all per-set state, draws the
 * tags as chips and draws one button per TagListActions entry in data.actions. A tap on a button
 * goes through onActionClick, which checks the matching EUserActions before copying, saving,
 * analyzing or toggling edit mode. Omitted tags are left out of copies, saves and the edit text,
 * while analysis always gets the full list. Saved-list writes run in App.app.scope.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import dialogs.ActivityDialogs

import hashtagmanager.app.R

import kotlinx.coroutines.launch

import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.taganalyze.TagAnalyzeActivity
import lanrozo.app.activities.taganalyze.TagAnalyzeActivityInput
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.appdata.room.tables.TagSetREntity
import lanrozo.app.enums.EUserActionType
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions
import lanrozo.app.util.AppFlavor
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.tagWithoutDiaz

import models.TagEntry

import java.util.Date

/**
 * One tag set: its title, its tags as chips and a button per TagListActions entry (copy, add to
 * list, analyze, edit). The EUserActions given with the data gate each action through
 * BaseActivity.canPerformAction.
 */
class TagCollectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val activityProvider = BaseInjector(context)
    val baseActivity: BaseActivity get() = activityProvider.getHostActivity()

    private val tvTitle: TextView
    private val tvInfo: TextView
    private val lyTags: ChipGroup
    private val etTags: EditText
    private val lyActions: LinearLayout

    /**
     * Placeholder with an empty title and no tags, so reads before the first bindData see an empty
     * set.
     */
    private var data = ViewTagCollectionData("", emptyList())
    private var userActions: List<EUserActions> = emptyList()
    private var searchText: String? = null
    private var fromSavedData = false
    private var omitable = false
    /**
     * Holds tag strings, so two chips with the same tag are omitted together.
     */
    private val omittedTags = mutableSetOf<String>()
    /**
     * While editing is true, dataAsText returns the text field's content and the chips are hidden.
     */
    private var editing = false

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_tag_collection, this)
        tvTitle = findViewById(R.id.tv_title)
        tvInfo = findViewById(R.id.tv_info)
        lyTags = findViewById(R.id.ly_tags)
        etTags = findViewById(R.id.et_tags)
        lyActions = findViewById(R.id.ly_actions)
    }

    /** The shown tags, omitted ones left out, as one hashtag string; while editing, the typed text. */
    val dataAsText: String
        get() = if (editing) etTags.text.toString() else GeneralKTUtil.joinHashtags(includedTags())

    /**
     * Shows [data]. Tags containing [searchText] are highlighted, [creationTime] is shown as a date,
     * an [omitable] set lets a tap on a tag leave it out of copies, and edits of a set
     * [fromSavedData] are written back to the saved list.
     */
    fun bindData(
        data: ViewTagCollectionData,
        actions: List<EUserActions>,
        searchText: String? = null,
        creationTime: Long? = null,
        fromSavedData: Boolean = false,
        omitable: Boolean = false
    ) {
        this.data = data
        this.userActions = actions
        this.searchText = searchText
        this.fromSavedData = fromSavedData
        this.omitable = omitable
        // Omissions and edit mode belong to the previous set, so both are reset before anything is
        // drawn.
        omittedTags.clear()
        editing = false

        tvTitle.text = data.title
        // A title shows only when it is flagged visible and is not blank.
        tvTitle.visibility = if (data.titleVisible && data.title.isNotBlank()) VISIBLE else GONE
        // creationTime is milliseconds since the epoch, formatted as a date. Without it the info
        // line is hidden.
        tvInfo.text = creationTime?.let { GeneralKTUtil.dateFormat().format(Date(it)) } ?: ""
        tvInfo.visibility = if (creationTime != null) VISIBLE else GONE
        showTags()
        showActions()
    }

    /** Shows how often the set was copied and saved; null counts hide the line. */
    fun setCounts(copyCount: Number?, likeCount: Number?) {
        // Both counts are needed; if either is null the line is hidden, and the text set by
        // bindData is left as it was.
        if (copyCount == null || likeCount == null) {
            tvInfo.visibility = GONE
        } else {
            tvInfo.text = context.getString(R.string.collection_counts, copyCount.toString(), likeCount.toString())
            tvInfo.visibility = VISIBLE
        }
    }

    /** Replaces the chips with a text field holding the tags, for editable sets. */
    fun startEditing() {
        // Edit mode starts when the set is editable or lists EDIT among its actions; only when
        // both are absent does it return.
        if (!data.isEditable && !data.actions.contains(TagListActions.EDIT)) return
        // dataAsText is read while editing is still false, so the field gets the joined included
        // tags and omitted ones are left out.
        etTags.setText(dataAsText)
        editing = true
        lyTags.visibility = GONE
        etTags.visibility = VISIBLE
        etTags.requestFocus()
    }

    private fun finishEditing() {
        // The old string is joined from the full list before data is replaced, and it is the key
        // for finding the saved entry.
        val oldTagString = GeneralKTUtil.joinHashtags(data.list.map { it.tag })
        val tags = GeneralKTUtil.splitHashtags(etTags.text.toString())
        editing = false
        // originalTagString is cleared because it no longer matches the edited tags.
        data = data.copy(list = tags.map { ViewTagData(it) }, originalTagString = null)
        etTags.visibility = GONE
        showTags()
        // A set from the saved list is replaced there by its edited form.
        if (fromSavedData && App.app.dataRepository.containsTag(oldTagString)) {
            App.app.scope.launch {
                // The old entry is deleted before the edited one is inserted, so the saved list
                // ends with one entry for the set.
                App.app.db.savedDataDao.deleteTagSet(oldTagString)
                App.app.db.savedDataDao.insertList(listOf(toSavedData()))
            }
        }
    }

    private fun includedTags() = data.list.map { it.tag }.filter { it !in omittedTags }

    private fun showTags() {
        lyTags.removeAllViews()
        lyTags.visibility = VISIBLE
        // Diacritics are stripped from the search text, and an empty result turns highlighting
        // off.
        val highlight = searchText?.let(::tagWithoutDiaz)?.takeIf { it.isNotEmpty() }
        data.list.forEach { tagData ->
            val chip = Chip(context)
            chip.text = tagData.getTagWithDiaz()
            // The match is a case-insensitive substring test on the tag without diacritics; for
            // example, search "Café" highlights "cafelife".
            if (highlight != null && tagData.getTagWithoutDiaz().contains(highlight, ignoreCase = true)) {
                chip.setChipBackgroundColorResource(R.color.tag_highlight)
            }
            if (omitable) {
                chip.setOnClickListener {
                    // remove returns false when the tag was not omitted, so one tap omits and the
                    // next restores.
                    if (!omittedTags.remove(tagData.tag)) omittedTags.add(tagData.tag)
                    // Omitted chips are dimmed to 40% opacity.
                    chip.alpha = if (tagData.tag in omittedTags) 0.4f else 1f
                }
            }
            lyTags.addView(chip)
        }
    }

    private fun showActions() {
        lyActions.removeAllViews()
        // With no actions the whole button row is hidden.
        lyActions.visibility = if (data.actions.isEmpty()) GONE else VISIBLE
        data.actions.forEach { action ->
            val button = MaterialButton(context, null, R.attr.borderlessButtonStyle)
            button.setIconResource(action.drawableRes)
            button.setText(action.stringRes)
            button.setOnClickListener { onActionClick(action, button) }
            lyActions.addView(button)
        }
    }

    /**
     * Only the first EUserActions entry of a type is used. A missing type gives null, and null is
     * allowed.
     */
    private fun userAction(type: EUserActionType) = userActions.firstOrNull { it.type == type }

    /**
     * A null action means no gate, so the tap goes through without asking canPerformAction.
     */
    private fun isAllowed(action: EUserActions?) = action == null || baseActivity.canPerformAction(action)

    private fun onActionClick(action: TagListActions, button: MaterialButton) {
        when (action) {
            // The copy gets a fresh list of the included tags only, while the shown data keeps
            // every tag.
            TagListActions.COPY -> copyTags(baseActivity, data.copy(list = includedTags().map { ViewTagData(it) }), userAction(EUserActionType.COPY))
            TagListActions.ADD_TO_LIST -> if (isAllowed(userAction(EUserActionType.SAVE))) toggleSaved()
            TagListActions.ANALYZE -> if (isAllowed(userAction(EUserActionType.ANALYZE))) openAnalyze()
            // EDIT works as a toggle: the first tap opens the text field, and the next one applies
            // the typed tags.
            TagListActions.EDIT -> if (editing) finishEditing() else startEditing()
        }
    }

    /**
     * The saved form keeps only included tags. A set without a source is stored as USER_CREATED.
     */
    private fun toSavedData(): SavedDataEntity = SavedDataEntity.fromTagSet(
        TagSetREntity(
            title = data.title,
            source = data.source ?: ETagSetSource.USER_CREATED,
            type = ETagSetType.LIST,
            tags = includedTags().map { TagEntry(it) },
            originalTagString = data.originalTagString
        )
    )!!

    /** Adds the set to the saved list, or takes it out when it is already there. */
    private fun toggleSaved() {
        val savedData = toSavedData()
        // The saved state is checked with the same data3 key that the delete uses, so the call
        // removes the set when it is there and adds it otherwise.
        val saved = App.app.dataRepository.containsTag(savedData.data3)
        App.app.scope.launch {
            if (saved) App.app.db.savedDataDao.deleteTagSet(savedData.data3)
            else App.app.db.savedDataDao.insertList(listOf(savedData))
            baseActivity.runOnUiThread {
                Toast.makeText(context, if (saved) R.string.removed_from_list else R.string.added_to_list_tags, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openAnalyze() {
        // Analysis gets every tag, omitted ones included.
        val input = TagAnalyzeActivityInput(
            tags = data.list.map { it.tag },
            originalTagString = data.originalTagString,
            source = data.source,
            title = data.title
        )
        baseActivity.startActivity(
            Intent(baseActivity, TagAnalyzeActivity::class.java).putExtra("input", GeneralKTUtil.gson.toJson(input))
        )
    }

    companion object {
        /**
         * Hands the tags to the copy sheet, if [action] may be performed. Free users get at most the
         * free tag limit of a set unless the action is free.
         */
        fun copyTags(activity: BaseActivity, data: ViewTagCollectionData, action: EUserActions?) {
            // A denied action returns before anything is posted, so no copy sheet opens.
            if (action != null && !activity.canPerformAction(action)) return
            // The limit is unlimited for premium users, ungated copies and free actions. Otherwise
            // it is AppFlavor.freeTagLimit(); with a limit of 30, a free user copying 50 tags is
            // held to 30.
            val limit = if (ActivityDialogs.isPremium() || action == null || action.isFree) Int.MAX_VALUE else AppFlavor.freeTagLimit()
            // The set and its limit are posted to tagCollectionSelection, and whatever observes it
            // opens the copy sheet.
            App.app.dataRepository.tagCollectionSelection.post(Pair(data, limit))
        }
    }
}
