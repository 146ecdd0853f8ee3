/*
 * Fills the emoji screen from remote config. The header and description come from EmojiDescConfig.
 * The emoji list comes from EmojisConfig, minus any entry named in its removeData, ordered by an
 * EmojiComparator built on the stored emoji order.
 */
package lanrozo.app.fragments.homepage.content

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.adapters.EmojiAdapter
import lanrozo.app.adapters.EmojiComparator
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.RemoteConfig

/** The emojis of EmojisConfig, the user's most used first, under EmojiDescConfig's header. */
class EmojisFragment : BaseHomePageFragment() {

    override fun getLayoutResId() = R.layout.fragment_emojis

    override fun getTitle(): String = getString(R.string.emojis_title)

    override fun setupViews() {
        val desc = RemoteConfig.EmojiDescConfig.value
        (findView(R.id.tv_header) as TextView).text = desc.getHeader()
        (findView(R.id.tv_desc) as TextView).text = desc.getDesc()

        val remote = RemoteConfig.EmojisConfig.value
        // Removal matches on the emoji string itself, so removeData must hold the exact emoji text
        // for an entry to be dropped.
        val emojis = remote.data.filter { it.emoji !in remote.removeData }
            .sortedWith(EmojiComparator(AppPreferences.getEmojiOrder()))
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        // Six emojis per grid row.
        recyclerView.layoutManager = GridLayoutManager(context, 6)
        recyclerView.adapter = EmojiAdapter(requireBaseActivity(), emojis)
    }
}
