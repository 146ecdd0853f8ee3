/*
 * Builds the menu rows at setup and swaps a tool in when a row is tapped. Each row's click runs a
 * transaction on the parent fragment manager, where R.id.rootView lives, so the tool replaces the
 * menu in place and Back pops it off again.
 */
package lanrozo.app.fragments.homepage.toolsmain

import android.widget.LinearLayout
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.ToolMenuItem
import lanrozo.app.customview.ToolMenuView
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.dpToPx

/** The tools menu: one ToolMenuView row per ToolMenuItem, each opening its screen in R.id.rootView. */
class HomeToolsFragment : BaseFragment() {

    override fun getLayoutResId() = R.layout.fragment_home_tools

    override fun getTitle(): String = App.instance.getString(R.string.tools_title)

    override fun setupViews() {
        val lyMenus = findView(R.id.ly_menus) as LinearLayout
        // Clearing first keeps a repeated setupViews from adding every row twice.
        lyMenus.removeAllViews()
        ToolMenuItem.values().forEach { item ->
            if (!item.hasGPT || GeneralKTUtil.isCountryAllowed()) {
                ToolMenuView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        // The 16 dp gap under each row is converted to pixels for the screen's
                        // density.
                        bottomMargin = dpToPx(16)
                    }
                    bindToolItem(item) { onMenuItemClicked(item) }
                    lyMenus.addView(this)
                }
            }
        }
    }

    private fun onMenuItemClicked(item: ToolMenuItem) {
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.rootView, item.fragment, "toolcontent")
            setReorderingAllowed(true)
            // The back stack entry makes Back return to the menu.
            addToBackStack("replacement")
            commit()
        }
    }
}
