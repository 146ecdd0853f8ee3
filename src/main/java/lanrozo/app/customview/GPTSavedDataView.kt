/*
 * Renders one saved AI result as a card: entries of type CAP_TO_TAG or TAG_TRANSFORM show their
 * hashtags in a TagCollectionView, and every other type shows plain text with its own copy and
 * save buttons. Construction inflates the layout and looks up the children, and bindData must then
 * run for each entry. bindData sets visibility, header, date and the save icon, and installs click
 * handlers that capture the entry and the unlock flag. Copy and save show a paywall when the
 * content is locked. Save toggles: it deletes or inserts a tag set in the database on the app
 * scope, then updates the icon and shows a toast on the UI thread.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import dialogs.ActivityDialogs

import com.airbnb.lottie.model.layer.sY.iYJTq
import com.google.android.material.button.MaterialButton

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.ai.GPTResultActivity
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.enums.SavedDataType
import lanrozo.app.enums.TagListActions
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.HashtagCopier
import lanrozo.app.util.GeneralKTUtil

import java.util.Date

import kotlinx.coroutines.launch

class GPTSavedDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Resolves the hosting activity from the view's context; baseActivity asks it again on every
     * access instead of caching the result.
     */
    private val activityHolder = BaseInjector(context)
    private lateinit var contentView: ViewGroup
    private lateinit var tvTitle: TextView
    private lateinit var ivTitle: ImageView
    private lateinit var copyBt: Button
    private lateinit var saveBt: MaterialButton
    private lateinit var tvDate: TextView
    private lateinit var tvText: TextView
    private lateinit var mainView: View
    private lateinit var lyBts: View
    private lateinit var tagCollectionView: TagCollectionView
    val baseActivity: BaseActivity get() = activityHolder.getHostActivity()

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // With this as the root, inflate attaches the layout to this view and returns the root, so
        // contentView is this RelativeLayout and the cast holds.
        contentView =
            inflate(context, R.layout.gpt_history_view, this) as ViewGroup

        mainView = contentView.findViewById(R.id.main_view)

        tvTitle = contentView.findViewById(R.id.tv_title)
        ivTitle = contentView.findViewById(R.id.iv_title)
        copyBt = contentView.findViewById(R.id.bt_copy)
        saveBt = contentView.findViewById(R.id.bt_save)
        tvDate = contentView.findViewById(R.id.tv_date)
        tvText = contentView.findViewById(R.id.tv_text)
        // Looked up on this rather than on contentView, which finds the same children because both
        // refer to this view.
        tagCollectionView = findViewById(R.id.tag_collection)
        lyBts = findViewById(R.id.ly_bts)

    }

    private fun openResult(data: SavedDataEntity, view: View) {

        val intent = Intent(baseActivity, GPTResultActivity::class.java)
        // Only the entity id travels in the intent, under the key "savedDataEntityId", not the
        // entity itself.
        intent.putExtra("savedDataEntityId", data.id)
        baseActivity.startActivity(intent)
    }

    private fun onCopyClick(isUnlocked: Boolean, data: SavedDataEntity, view: View) {

        // When locked, nothing is copied and the paywall opens with the tag "gpt_saved".
        if (isUnlocked) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            var str: String = data.text
            // Preview for the toast only: a 15-character text becomes its first 10 characters plus
            // "...", while a text of 10 or fewer characters is shown whole.
            if (str.length > 10)
                str = str.substring(0, 10) + "..."

            // The clipboard gets the full text, not the shortened preview.
            HashtagCopier.copyToClipboard(iYJTq.wNhSBYBTMsR, data.text)
            Toast.makeText(context, context.getString(R.string.copied_result, str), Toast.LENGTH_SHORT).show()
        } else
            ActivityDialogs.showPaywall(
                baseActivity,
                "gpt_saved",
            )
    }

    private fun onSaveClick(isUnlocked: Boolean, data: SavedDataEntity, view: View) {

        if (isUnlocked) {

            // data3 serves as the key for whether this result is already saved, so one button both
            // removes and adds.
            if (App.app.dataRepository.containsTag(data.data3))
                // The database call runs on the app-wide scope, and the view is touched only
                // inside runOnUiThread.
                App.app.scope.launch {
                    App.app.db.savedDataDao.deleteTagSet(data.data3)
                    // Checked before posting and again inside the posted block, because the
                    // activity can start finishing in between.
                    if (!baseActivity.isFinishing)
                        baseActivity.runOnUiThread {
                            if (!baseActivity.isFinishing) {
                                var str = data.text
                                if (str.length > 10)
                                    str = str.substring(0, 10) + "..."
                                // The add icon marks the entry as no longer saved.
                                saveBt.setIconResource(R.drawable.add_to_list)
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.removed_to_list_gpt, str),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                }
            else {
                // Builds a copy with a fresh random 10-character id and source SAVED; the bound
                // entry itself is left unchanged.
                val newSavedData = SavedDataEntity(
                    GeneralKTUtil.randomAlphanumeric(10),
                    data.text,
                    data.type,
                    SavedDataSource.SAVED,
                    data.data1,
                    data.data2,
                    data.data3,
                    data.jsonData
                )

                App.app.scope.launch {
                    App.app.db.savedDataDao.insertList(listOf(newSavedData))
                    if (!baseActivity.isFinishing)
                        baseActivity.runOnUiThread {
                            if (!baseActivity.isFinishing) {
                                var str = data.text
                                if (str.length > 10)
                                    str = str.substring(0, 10) + "..."
                                // The list icon marks the entry as saved, matching the icon
                                // bindData picks when containsTag(data3) is true.
                                saveBt.setIconResource(R.drawable.list_white)
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.added_to_list_gpt, str),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }

                }
            }
        } else
            ActivityDialogs.showPaywall(
                baseActivity,
                "gpt_saved_save",
            )

    }

    fun bindData(data: SavedDataEntity, isUnlocked: Boolean, isMyList: Boolean, searchText: String?) {

        // Tag types hide the text and the outer button row, because the tag collection brings its
        // own actions.
        if (data.type == SavedDataType.CAP_TO_TAG || data.type == SavedDataType.TAG_TRANSFORM) {
            tvText.visibility = GONE
            tagCollectionView.visibility = VISIBLE

            // The collection's title is the first parsed tag, or an empty string when parsing
            // finds none.
            val tags = GeneralKTUtil.splitHashtags(data.text)
            lyBts.visibility = View.GONE
            // My-list entries get edit, analyze and copy, plus saved-copy user actions; history
            // entries get add-to-list, analyze and copy, plus history copy and save.
            tagCollectionView.bindData(
                ViewTagCollectionData(
                    title = if (tags.isEmpty()) "" else tags[0],
                    tags.map { ViewTagData(it) }.toMutableList(),
                    actions = if (isMyList) listOf(
                        TagListActions.EDIT, TagListActions.ANALYZE, TagListActions.COPY
                    ) else
                        listOf(
                            TagListActions.ADD_TO_LIST, TagListActions.ANALYZE, TagListActions.COPY
                        ),
                    source = if (data.type == SavedDataType.CAP_TO_TAG) ETagSetSource.CAPTION_TAG_CONVERTER
                    else ETagSetSource.TAG_TRANSFORMER,
                    sourceId = GeneralKTUtil.generateUuid(),
                    currentPlace = if (isMyList) ETagPlace.MY_LIST else ETagPlace.HISTORY,
                    originalTagString = GeneralKTUtil.joinHashtags(tags),
                    titleVisible = false
                ),
                actions = if (isMyList)
                    listOf(EUserActions.COPY_SAVED, EUserActions.ANALYZE) else listOf(
                    EUserActions.COPY_HISTORY, EUserActions.SAVE_HISTORY, EUserActions.ANALYZE
                ),
                searchText = searchText,
                fromSavedData = true
            )
        } else {
            // Visibility is set both ways here and in the tag branch, so a view reused for a
            // different type shows the right parts.
            tvText.visibility = VISIBLE
            tagCollectionView.visibility = GONE
            lyBts.visibility = View.VISIBLE
            tvText.text = data.text
        }

        val header = data.type.gptType
        // Only types with a GPT header get a title, an icon and a tap that opens the result
        // screen; a reused view drops those of the item bound before.
        if (header != null) {
            tvTitle.text = header.textHeader
            ivTitle.setImageResource(header.drawableRes)
            mainView.setOnClickListener { v -> openResult(data, v) }
        } else {
            tvTitle.text = ""
            ivTitle.setImageDrawable(null)
            mainView.setOnClickListener(null)
        }

        // creationTime is passed to Date, which reads it as milliseconds since the epoch.
        tvDate.text = GeneralKTUtil.dateFormat().format(Date(data.creationTime))
        // Listeners are replaced on every bind, so they always act on the current entry and its
        // isUnlocked value.
        copyBt.setOnClickListener { v -> onCopyClick(isUnlocked, data, v) }

        // Sets the save icon from the saved state at bind time; onSaveClick changes it after each
        // toggle.
        if (App.app.dataRepository.containsTag(data.data3))
            saveBt.setIconResource(R.drawable.list_white)
        else
            saveBt.setIconResource(R.drawable.add_to_list)

        saveBt.setOnClickListener { v -> onSaveClick(isUnlocked, data, v) }
    }
}
