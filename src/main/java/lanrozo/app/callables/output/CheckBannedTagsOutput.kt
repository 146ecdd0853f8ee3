package lanrozo.app.callables.output

/** The hashtags of a text split into allowed and banned ones, without "#". */
data class CheckBannedTagsOutput(
    val normalTags: List<String> = emptyList(),
    val bannedTags: List<String> = emptyList()
)
