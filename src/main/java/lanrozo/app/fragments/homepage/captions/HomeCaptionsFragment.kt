/*
 * Lists quote genres in a two-column grid, one cell for each CaptionMenuItem entry in declaration
 * order, and hands this fragment to the adapter that opens a tapped genre.
 */
package lanrozo.app.fragments.homepage.captions

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.adapters.CaptionMenuAdapter
import lanrozo.app.customview.CaptionMenuItem
import lanrozo.app.fragments.BaseHomePageFragment

/** The quote genres; a genre opens its quotes in R.id.rootView. */
class HomeCaptionsFragment : BaseHomePageFragment() {

    override fun getLayoutResId() = R.layout.fragment_home_captions

    override fun getTitle(): String = getString(R.string.quotes_captions)

    override fun setupViews() {
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = CaptionMenuAdapter(this, CaptionMenuItem.values().toList())
    }
}
