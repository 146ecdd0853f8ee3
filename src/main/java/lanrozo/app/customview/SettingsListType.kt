/*
 * Names the sections that SettingsListItem entries fall into through listType, each with its
 * header string. Declaration order fixes the XML index: PROFILE is 1 and APPEARANCE is 2, so
 * reordering the entries changes which section a layout shows.
 */
package lanrozo.app.customview

import androidx.annotation.StringRes

import hashtagmanager.app.R

/**
 * The sections of the settings screen. text is the section header; 0 shows none. In XML a
 * SettingsListView names its section by ordinal + 1 (attribute settingsListType).
 */
enum class SettingsListType(@StringRes val text: Int) {
    PROFILE(R.string.settings_profile),
    APPEARANCE(R.string.settings_appearance)
}
