/*
 * Lists every settings row as an enum entry that knows its section, its title and how to read and
 * write its value. Each entry supplies its options as PickerAdapterInfoData and reports the id of
 * the stored choice. select stores a picked id. The shared helpers match the stored id against the
 * options to get the shown label, and SettingsListItemView drives the whole cycle. Profile rows
 * write to dataRepository.profileData, and DARK_MODE writes to GeneralKTUtil.darkLightMode.
 */
package lanrozo.app.customview

import androidx.annotation.StringRes

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.enums.DarkLightModes
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SocialMediaUserType
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.enums.StepCreateType
import lanrozo.app.enums.WritingToneEnum
import lanrozo.app.util.GeneralKTUtil

/**
 * One settings row: a choice the user picks from options(). The profile rows are the onboarding
 * steps' choices, stored in the profile; the AI tool rows show only where the AI tools are offered.
 */
enum class SettingsListItem(val listType: SettingsListType, @StringRes val title: Int) {
    /**
     * Options come from SocialPlatforms.all(), but select searches values(), so an id outside
     * all() can still be stored.
     */
    PLATFORM(SettingsListType.PROFILE, R.string.settings_platform) {
        override fun options() = SocialPlatforms.all().map { PickerAdapterInfoData(it.title, it.description, it.value, it.drawable) }
        override fun selectedId() = profile.platforms.value
        override fun select(id: String) {
            // An id that matches no platform is ignored and the profile stays unchanged.
            SocialPlatforms.values().firstOrNull { it.value == id }?.let { profile.setPlatform(it) }
        }
    },
    USER_TYPE(SettingsListType.PROFILE, R.string.settings_user_type) {
        override fun options() = SocialMediaUserType.values().map { PickerAdapterInfoData(text(it.title), text(it.description), it.value) }
        override fun selectedId() = profile.userType.value
        override fun select(id: String) {
            // The field is set and then cached, so the new choice is stored and not only kept in
            // memory.
            SocialMediaUserType.values().firstOrNull { it.value == id }?.let { profile.userType = it; profile.cache() }
        }
    },
    CREATE_TYPE(SettingsListType.PROFILE, R.string.settings_create_type) {
        override fun options() = StepCreateType.values().map { PickerAdapterInfoData(text(it.title), text(it.description), it.value, it.icon) }
        override fun selectedId() = profile.stepCreateType.value
        override fun select(id: String) {
            StepCreateType.values().firstOrNull { it.value == id }?.let { profile.stepCreateType = it; profile.cache() }
        }
    },
    WRITING_TONE(SettingsListType.PROFILE, R.string.settings_writing_tone) {
        // Both AI rows hide unless GeneralKTUtil.isCountryAllowed() is true, and the check runs on
        // every read.
        override val isVisible get() = GeneralKTUtil.isCountryAllowed()
        // Tone and length options have an empty description and no icon.
        override fun options() = WritingToneEnum.values().map { PickerAdapterInfoData(text(it.text), "", it.id) }
        override fun selectedId() = profile.writingTone.id
        override fun select(id: String) {
            WritingToneEnum.values().firstOrNull { it.id == id }?.let { profile.writingTone = it; profile.cache() }
        }
    },
    POST_LENGTH(SettingsListType.PROFILE, R.string.settings_post_length) {
        override val isVisible get() = GeneralKTUtil.isCountryAllowed()
        override fun options() = PostLengthEnum.values().map { PickerAdapterInfoData(text(it.text), "", it.id) }
        override fun selectedId() = profile.postLength.id
        override fun select(id: String) {
            PostLengthEnum.values().firstOrNull { it.id == id }?.let { profile.postLength = it; profile.cache() }
        }
    },
    /**
     * DARK_MODE maps each mode to its label by when, so adding a DarkLightModes value fails to
     * compile here until it gets a label.
     */
    DARK_MODE(SettingsListType.APPEARANCE, R.string.settings_dark_mode) {
        override fun options() = DarkLightModes.values().map {
            PickerAdapterInfoData(text(when (it) {
                DarkLightModes.DARK -> R.string.dark_mode_dark
                DarkLightModes.LIGHT -> R.string.dark_mode_light
                DarkLightModes.DEFAULT -> R.string.dark_mode_default
            }), "", it.value)
        }
        override fun selectedId() = GeneralKTUtil.darkLightMode.value
        override fun select(id: String) {
            // The mode is stored only through the GeneralKTUtil.darkLightMode setter and is not
            // written to the profile.
            DarkLightModes.values().firstOrNull { it.value == id }?.let { GeneralKTUtil.darkLightMode = it }
        }
    };

    /**
     * Rows are visible by default; only the entries that override this can hide.
     */
    open val isVisible: Boolean get() = true

    /**
     * options() is rebuilt on each call, and the label lookup below calls it again each time.
     */
    abstract fun options(): List<PickerAdapterInfoData>
    /**
     * The returned id must match some option's idItem, or the row shows no label.
     */
    abstract fun selectedId(): String
    abstract fun select(id: String)

    /** The current choice among the options. */
    fun selectedOption(): PickerAdapterInfoData? = options().firstOrNull { it.idItem == selectedId() }

    /** The label of the current choice. */
    fun selectedText(): String = selectedOption()?.tvHeader ?: ""

    /**
     * The profile is fetched from App.getInstance() on each access, so entries always act on the
     * repository's current profile object.
     */
    protected val profile get() = App.getInstance().dataRepository.profileData

    protected fun text(@StringRes res: Int): String = App.getInstance().getString(res)
}
