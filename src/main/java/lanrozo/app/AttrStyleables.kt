package lanrozo.app

import hashtagmanager.app.R

/**
 * The custom views' XML attributes (declared in res/values/views.xml). Each view reads its
 * attributes by index into its array.
 */
object AttrStyleables {
    val LanguagePickerView: IntArray = R.styleable.LanguagePickerView
    val WritingTonePickerView: IntArray = R.styleable.WritingTonePickerView
    val PopupImageButton: IntArray = R.styleable.PopupImageButton
    val settingsListViewAttrs: IntArray = R.styleable.SettingsListView
}
