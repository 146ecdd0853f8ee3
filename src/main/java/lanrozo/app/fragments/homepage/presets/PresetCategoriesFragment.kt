/*
 * Shows the preset hashtag categories of PresetHashtagsConfig as one row, each bound by
 * CategoryAdapter.
 */
package lanrozo.app.fragments.homepage.presets

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.CategoryAdapter
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.RemoteConfig

/** The preset hashtag categories of PresetHashtagsConfig; a category opens its collections in TagListActivity. */
class PresetCategoriesFragment : BaseFragment() {

    override fun getLayoutResId() = R.layout.fragment_preset_categories

    /**
     * Read from the application instance, so the title does not depend on the fragment being
     * attached to a context.
     */
    override fun getTitle(): String = App.instance.getString(R.string.menu_presets)

    override fun setupViews() {
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        // Horizontal and not reversed, so categories scroll sideways in config order.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = CategoryAdapter(requireBaseActivity(), RemoteConfig.PresetHashtagsConfig.value.categories)
    }
}
