/*
 * Displays tag collections related to a tag set, decoded from the JSON "input" extra, in a list
 * whose header dimming follows the scroll position. If the input has no collections but the tag
 * set has tags, it shows a loading state and fetches related collections for the first tag on the
 * app scope. The fetched collections are then handed to the adapter on the UI thread. The adapter
 * is also refreshed on every change to the app's ready state.
 */
package lanrozo.app.activities.tagview

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.TagResultListAdapter
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.RelatedCollectionsInput
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.RemoteConfig
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.formatTagString
import kotlinx.coroutines.launch

class TagsResultViewActivity : BaseActivity() {

    private lateinit var input: TagsResultViewActivityInput
    private lateinit var recyclerView: RecyclerView
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mAdapter: TagResultListAdapter

    /**
     * Read from remote config on every access; the cast throws if the configured value is not a
     * Number.
     */
    override val promptProbability: Double get() {
        return (RemoteConfig.SubscriptionProbabilityConfig.value as Number).toDouble()
    }

    /**
     * After the prompt dialog closes, a review is requested through the app's rate manager.
     */
    override fun onDialogDismissed() {
        App.app().rateManager.requestReview(this)
    }

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)
        setContentView(R.layout.activity_tag_result_view)
        recyclerView = findViewById(R.id.recyclerView)
        mLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager

        input = GeneralKTUtil.gson.fromJson(
            intent.extras?.getString("input"),
            TagsResultViewActivityInput::class.java
        )

        // Gson may leave the list null even though the type is non-null
        if (this.input.tagCollections == null) {
            this.input.tagCollections = emptyList()
        }
        mAdapter = TagResultListAdapter(this, input)
        recyclerView.adapter = mAdapter

        App.app().readyState.observe(this) {
            mAdapter.notifyDataSetChanged()
        }
        if (input.tagCollections.isEmpty()) {
            if (input.tagEntity?.tags?.isNotEmpty() == true) {
                showLoading()
                App.app().scope.launch {
                    val out = CallableServices.callRelatedCollections(
                        RelatedCollectionsInput(formatTagString(input.tagEntity.tags[0].text))
                    )
                    // The result is stored back into the input before being passed to the adapter
                    // via runOnUiThread, because views must be touched on the main thread.
                    input.tagCollections = out.collections
                    runOnUiThread {
                        mAdapter.setCollections(input.tagCollections)
                        hideLoading(true)
                    }

                }
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalDy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // totalDy sums signed offsets, so scrolling back up lowers it. With a 200 px
                // header, the adapter is undimmed once totalDy exceeds 100 and dimmed again at 100
                // or below; a header height of 0 keeps it dimmed.
                totalDy += dy
                if (totalDy > mAdapter.headerHeight / 2 && (mAdapter.headerHeight > 0)) {
                    mAdapter.setDimmed(false)
                } else {
                    mAdapter.setDimmed(true)
                }

            }
        })
    }

    override fun getToolbarMode(): ToolbarMode {
        return ToolbarMode.TITLE
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.created_collection)
    }
}
