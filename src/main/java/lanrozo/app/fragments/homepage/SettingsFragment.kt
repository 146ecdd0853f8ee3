/*
 * Shows the settings layout with a title; setupViews stays empty because the list in the layout
 * sets itself up.
 */
package lanrozo.app.fragments.homepage

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.fragments.BaseFragment

/** The settings: one SettingsListView a SettingsListType (set in the layout), each row stored as it is picked. */
class SettingsFragment : BaseFragment() {

    override fun getLayoutResId() = R.layout.fragment_settings

    override fun getTitle(): String = App.instance.getString(R.string.settings_title)

    override fun setupViews() {}
}
