/*
 * Shows the typed text in each remote font. The fonts of FontConverterOverrideConfig are sorted by
 * the stored font order and put into a FontContainer together with the config's ignored
 * characters. Every edit of R.id.et_text then passes the new text to the one FontAdapter.
 */
package lanrozo.app.fragments.homepage.content

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.adapters.FontAdapter
import lanrozo.app.adapters.FontComparator
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.models.FontContainer
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.RemoteConfig

/** The typed text shown in every font of FontConverterOverrideConfig, the user's most used first. */
class FontsFragment : BaseHomePageFragment() {

    override fun getLayoutResId() = R.layout.fragment_fonts

    override fun getTitle(): String = getString(R.string.fonts_title)

    override fun setupViews() {
        val remote = RemoteConfig.FontConverterOverrideConfig.value
        val container = FontContainer(remote.suffixPrefixIgnoredChars,
            remote.fonts?.sortedWith(FontComparator(AppPreferences.getFontOrder())))
        val adapter = FontAdapter(requireBaseActivity(), container)
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The text listener below captures this same adapter, so it must be the one set on the
        // list.
        recyclerView.adapter = adapter

        (findView(R.id.et_text) as EditText).doAfterTextChanged { adapter.setSearchText(it?.toString() ?: "") }
    }
}
