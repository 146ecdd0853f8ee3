/*
 * Shows the tags from the JSON "input" extra as a list, lets the user sort it by tag length or
 * popularity, and posts it to the shared tag collection selection on copy. Setup builds one
 * adapter element per normalized tag, subscribes to stored analysis rows for those tags, and
 * starts a TagAnalyzeRunner on the app-wide scope. Each batch of rows arriving through the
 * LiveData writes popularity into the elements and re-sorts them using the current sortType and
 * sortOrder, which the two sort buttons change. The copy action reads the input field again, so it
 * relies on setup having assigned it.
 */
package lanrozo.app.activities.taganalyze

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialogs.ActivityDialogs
import com.google.android.material.button.MaterialButton
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.TagAnalyzeContentAdapter
import lanrozo.app.adapters.TagAnalyzeContentAdapterElement
import lanrozo.app.algorithm.TagAnalyzeRunner
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.SortOrder
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.AppFlavor
import lanrozo.app.util.RemoteConfig
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.normalizeTag
import kotlinx.coroutines.launch
import java.util.Date

class TagAnalyzeActivity : BaseActivity() {

    // #section View
    private lateinit var recyclerView: RecyclerView
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mAdapter: TagAnalyzeContentAdapter
    private lateinit var letterSort: MaterialButton
    private lateinit var popularitySort: MaterialButton
    private lateinit var btCopy: ImageButton

    // #section Model

    private lateinit var input: TagAnalyzeActivityInput

    /**
     * Null until the first sort button press, and while it is null compareElements keeps the input
     * order whatever sortType holds.
     */
    private var sortOrder: SortOrder? = null
    private var sortType = EAnalyzeSortType.DEFAULT

    // #section Listener

    private val onClickListener: View.OnClickListener = View.OnClickListener { view: View ->
        onSortClick(
            view
        )
    }

    // #section Init/Override Lifecycle/Extension

    override fun getToolbarMode(): ToolbarMode {
        return ToolbarMode.TITLE
    }

    override val promptProbability: Double get() {
        // Accepts any Number the remote config holds and widens it to Double.
        val configTagCount = (RemoteConfig.SubscriptionProbabilityConfig.value as Number).toDouble()
        return configTagCount
    }

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)
        setContentView(R.layout.activity_tag_analyze)

        recyclerView = findViewById(R.id.recyclerView)
        letterSort = findViewById(R.id.letters)
        popularitySort = findViewById(R.id.popularity)
        btCopy = findViewById<ViewGroup>(R.id.toolbar).findViewById(R.id.copy)

        mLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager

        // Any Throwable from decoding or setup is caught and ignored, so the steps that ran before
        // the failure stay in place.
        try {
            // The extra holds TagAnalyzeActivityInput as JSON text, decoded with the shared Gson
            // instance.
            input = GeneralKTUtil.gson.fromJson(intent.extras?.getString("input"), TagAnalyzeActivityInput::class.java)
            val data: MutableList<TagAnalyzeContentAdapterElement> = mutableListOf()

            val tags = input.tags
            // The index records each tag's position in the input, and DEFAULT ordering sorts back
            // to it. Duplicate tags get separate elements.
            tags.forEachIndexed { index, tag ->

                val cleanTag = tag.normalizeTag()
                val element = TagAnalyzeContentAdapterElement(index, cleanTag)
                data.add(element)
            }

            mAdapter = TagAnalyzeContentAdapter(this, data)
            recyclerView.adapter = mAdapter

            val db = App.app.db
            val tagDao = db.tagAnalysisDao
            // The analysis started below is stored after this query opens, so the update-time
            // cutoff is left open; the elements hold the normalized tags the rows are stored under.
            val tagsLive = tagDao.getTagAnalysesLive(data.map { it.tag }, Date(Long.MAX_VALUE))
            // With this activity as the lifecycle owner, rows reach onTagsLoaded only while it is
            // active.
            tagsLive.observe(this, { onTagsLoaded(it) })

            letterSort.setOnClickListener(onClickListener)
            popularitySort.setOnClickListener(onClickListener)
            btCopy.setOnClickListener(this@TagAnalyzeActivity::onCopyClick)

            // Launched on the app-wide scope, not on a scope owned by this activity.
            App.app.scope.launch {
                val input = input

                // Normalized the same way as the adapter elements, so the runner's tags match the
                // ones queried above.
                val cleanTags = input.tags.map(String::normalizeTag)

                val analyzeRunner = TagAnalyzeRunner(
                    cleanTags
                )
                analyzeRunner.run()
            }

        } catch (e: Throwable) {
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(getString(R.string.analyze))
    }

    // #section internal

    private fun onCopyClick(view: View) {

        val action = EUserActions.COPY_ANALYZE
        if (!canPerformAction(action)) {
            return
        }

        val elements = adapterTagsAsViewData()

        val data = ViewTagCollectionData(
            title = input.title,
            list = elements,
            currentPlace = ETagPlace.ANALYZE,
            originalTagString = input.originalTagString,
            source = input.source
        )

        // The cap is the largest Int for premium users or when ANALYZE is free. Otherwise it is
        // the flavor's free tag limit.
        val globalQueue = App.app.dataRepository.tagCollectionSelection
        globalQueue.post(
            Pair(
                data,
                if (ActivityDialogs.isPremium() || EUserActions.ANALYZE.isFree) Int.MAX_VALUE else AppFlavor.freeTagLimit()
            )
        )
    }

    private fun adapterTagsAsViewData(): MutableList<ViewTagData> {
        // Wraps each tag in a ViewTagData, in the order mAdapter.tags() returns them.
        return mAdapter.tags().map(::ViewTagData).toMutableList()
    }

    private fun onSortClick(view: View) {
        val action = EUserActions.ANALYZE_SORT
        if (!canPerformAction(action)) {
            return
        }

        // Any view other than the two sort buttons maps to DEFAULT.
        val currentSortType = when (view) {
            letterSort -> EAnalyzeSortType.LETTER

            popularitySort -> EAnalyzeSortType.POPULARITY

            else -> EAnalyzeSortType.DEFAULT
        }

        // Pressing the same button goes from TOP_BOTTOM to BOTTOM_TOP, then to DEFAULT. For
        // example, three presses on letters give LETTER with TOP_BOTTOM, then LETTER with
        // BOTTOM_TOP, then DEFAULT with sortOrder still BOTTOM_TOP, which shows the input order. A
        // fourth press differs from DEFAULT, so it takes the else branch and starts again at
        // TOP_BOTTOM.
        if (currentSortType == sortType) {
            if (sortOrder == SortOrder.BOTTOM_TOP) {
                sortType = EAnalyzeSortType.DEFAULT
            } else if (sortOrder == SortOrder.TOP_BOTTOM) {
                sortOrder = SortOrder.BOTTOM_TOP
            }
        } else {
            sortOrder = SortOrder.TOP_BOTTOM
            sortType = currentSortType
        }

        updateSortIcons()

        // Sorts into a new list. setElements then replaces the adapter's list, and the full
        // refresh redraws every row.
        val newSortedData = sortElements(this.mAdapter.elements, sortType, sortOrder)
        this.mAdapter.setElements(newSortedData)
        this.mAdapter.notifyDataSetChanged()
    }

    private fun onTagsLoaded(dataTags: List<TagAnalysisREntity>) {
        // Popularity is written into the existing element objects before sorting, so the chosen
        // order is applied again to each new batch of rows.
        setPopularities(mAdapter.elements, dataTags)
        val newSortedData = sortElements(mAdapter.elements, sortType, sortOrder)
        mAdapter.setElements(newSortedData)
        mAdapter.notifyDataSetChanged()
    }

    private fun updateSortIcons() {
        // Both buttons are reset first, so at most one shows a direction icon. DEFAULT selects
        // neither button.
        letterSort.setIcon(getDrawable(R.drawable.sort_none))
        popularitySort.setIcon(getDrawable(R.drawable.sort_none))

        val currentSortButton = when (sortType) {
            EAnalyzeSortType.DEFAULT -> null

            EAnalyzeSortType.LETTER -> letterSort

            EAnalyzeSortType.POPULARITY -> popularitySort

        }

        if (currentSortButton != null) {
            val icon = when (sortOrder) {
                SortOrder.TOP_BOTTOM -> {
                    R.drawable.sort_up_down
                }

                SortOrder.BOTTOM_TOP -> {
                    R.drawable.sort_down_up
                }

                else -> R.drawable.sort_none
            }

            currentSortButton.setIcon(getDrawable(icon))
        }
    }

    private fun sortElements(
        elements: List<TagAnalyzeContentAdapterElement>,
        sortType: EAnalyzeSortType,
        sortOrder: SortOrder?
    ): List<TagAnalyzeContentAdapterElement> {

        // sortedWith is stable, so elements that compare equal keep their current relative order.
        return elements.sortedWith { o1, o2 ->
            compareElements(sortOrder, sortType, o1, o2)
        }
    }

    private fun compareElements(
        sortOrder: SortOrder?,
        sortType: EAnalyzeSortType,
        o1: TagAnalyzeContentAdapterElement,
        o2: TagAnalyzeContentAdapterElement
    ): Int {
        // A null order or the DEFAULT type falls back to input position, which is how the third
        // press on a button restores the original order.
        if (sortOrder == null || sortType == EAnalyzeSortType.DEFAULT) {
            return compareValues(o1.index, o2.index)
        }

        return when (sortType) {
            EAnalyzeSortType.DEFAULT -> compareValues(o1.index, o2.index)

            EAnalyzeSortType.LETTER -> {
                // Compares tag lengths, not letters. Under TOP_BOTTOM, lengths 5 and 3 compare as
                // 1, and the multiplier turns that into -1, so the longer tag comes first.
                val result = compareValues(o1.tagLength, o2.tagLength)

                // direction follows the activity's current sort order
                val multiplier = if (this.sortOrder == SortOrder.TOP_BOTTOM) -1 else 1

                result * multiplier
            }

            EAnalyzeSortType.POPULARITY -> {

                // sortOrder is smart-cast to non-null here because of the null check above.
                this.comparePopularity(o1.popularity, o2.popularity, sortOrder)
            }
        }
    }

    /**
     * Under TOP_BOTTOM, 0.8 against 0.3 gives compareValues 1, which becomes -1 after the
     * multiplier, so higher popularity comes first. BOTTOM_TOP keeps ascending order.
     */
    fun comparePopularity(popularity1: Double, popularity2: Double, sortOrder: SortOrder): Int {
        // Negative popularities go after non-negative ones in either direction, and count as
        // equal among themselves.
        if (popularity1 < 0) {
            return if (popularity2 < 0) 0 else 1
        }

        if (popularity2 < 0) {
            return -1
        }

        val result = compareValues(popularity1, popularity2)
        val multiplier = if (sortOrder == SortOrder.TOP_BOTTOM) -1 else 1

        return result * multiplier
    }

    private fun setPopularities(
        elements: List<TagAnalyzeContentAdapterElement>,
        dataTags: List<TagAnalysisREntity>
    ) {
        // Each row's popularity is copied to every element with an equal tag. Elements without a
        // row keep their current popularity, and rows with no matching element are skipped.
        for (dataTag in dataTags) {
            val tag = dataTag.tag
            val items = elements.filter { it.tag == tag }
            for (item in items) {
                item.popularity = dataTag.popularity
            }
        }
    }
}
