/*
 * Shows the offline quotes for one key, read as a genre or as an author by the isGenre argument.
 * newInstance keeps both in the arguments so they survive recreation; setupViews shows the
 * progress bar, runs the matching quote DAO query in App's scope, then on the main thread sets the
 * adapter, toggles the empty view and hides the progress bar.
 */
package lanrozo.app.fragments.homepage.captions.quote

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.QuoteAdapter
import lanrozo.app.fragments.BaseHomePageFragment
import kotlinx.coroutines.launch

/** The quotes of one genre, or of one author, from the offline quotes in Room. */
class HomeCaptionQuoteContentFragment : BaseHomePageFragment() {

    companion object {
        /** key is a genre when isGenre is true, else an author. */
        fun newInstance(key: String, isGenre: Boolean): HomeCaptionQuoteContentFragment {
            val fragment = HomeCaptionQuoteContentFragment()
            fragment.arguments = Bundle().apply {
                putString("key", key)
                putBoolean("isGenre", isGenre)
            }
            return fragment
        }
    }

    private val key: String get() = arguments?.getString("key") ?: ""

    override fun getLayoutResId() = R.layout.fragment_quote_content

    /**
     * Only the first character is upper-cased: "travel" shows as "Travel" and "new york" as "New
     * york".
     */
    override fun getTitle(): String = key.replaceFirstChar { it.uppercase() }

    override fun setupViews() {
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        val noData = findView(R.id.ly_nodata)
        recyclerView.layoutManager = LinearLayoutManager(context)
        onDataLoadStarted()

        // Without arguments the key is read as a genre.
        val isGenre = arguments?.getBoolean("isGenre") ?: true
        App.instance.scope.launch {
            val dao = App.instance.db.quoteDao
            val quotes = if (isGenre) dao.getQuotesByGenre(key) else dao.getQuotesByAuthor(key)
            App.instance.executors.mainThread.execute {
                // The query can end after the view is gone; then nothing is touched.
                if (view == null) return@execute
                // Free users see the first quotes unlocked, as BlurTagCollectionsConfig allows.
                recyclerView.adapter = QuoteAdapter(requireBaseActivity(), quotes, false)
                noData.visibility = if (quotes.isEmpty()) View.VISIBLE else View.GONE
                setDataLoaded(true)
            }
        }
    }
}
