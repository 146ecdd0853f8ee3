package lanrozo.app.fragments.dialogs

/**
 * What BannedTagsResultDialog shows: the tags of the checked text split into normal and banned.
 * The normal tags are listed only when showNormalTags is true.
 */
data class BannedTagsResultArgs(
    val normalTags: List<String>,
    val showNormalTags: Boolean,
    val bannedTags: List<String>
)
