/*
 * Shows a vertical list of preset collections decoded from the JSON "input" intent extra, with the
 * input's category title as the screen title. onActivityReady sets up the RecyclerView and decodes
 * the input, and onPostCreate runs after it. If decoding assigned the input, onPostCreate uses it
 * for the title.
 */
package lanrozo.app.activities.taglist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.CollectionAdapter
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.GeneralKTUtil

class TagListActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: CollectionAdapter
    private lateinit var input: TagListActivityInput

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)
        setContentView(R.layout.activity_tag_list)
        recyclerView = findViewById(R.id.recyclerView)
        mLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager

        // Any failure while decoding or building the adapter is swallowed, which leaves input and
        // adapter unassigned and the list empty; onPostCreate checks isInitialized for this case.
        try {
            input = GeneralKTUtil.gson.fromJson(
                intent.extras?.getString("input"),
                TagListActivityInput::class.java
            )
            adapter = CollectionAdapter(
                this,
                input.collections ?: listOf()
            )
            recyclerView.adapter = adapter
        } catch (e: Throwable) {
        }
    }

    override fun getToolbarMode(): ToolbarMode {
        return ToolbarMode.TITLE
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (this::input.isInitialized) {
            title = input.categoryTitle
        }
    }
}
