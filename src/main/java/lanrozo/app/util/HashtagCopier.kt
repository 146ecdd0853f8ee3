/*
 * Builds the text that is copied for a list of hashtags and places it on the clipboard. Each
 * setting is taken from the explicit argument first, then from the saved value of the platform's
 * first picker option of the matching type, and finally from a fixed default. The private helpers
 * then cap the tags by count and by character total, sort them for the chosen look, join them with
 * the divider, and add dot rows before the tags and the handle line after them.
 */
package lanrozo.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.enums.CopyDividers
import lanrozo.app.enums.CopyHashtagLooks
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.extensions.formatTag
import lanrozo.app.util.extensions.takeItems

object HashtagCopier {

    /**
     * A null argument means the saved or default value is used. A tagCount or maxCharacters of -1
     * means no limit, and -1 is also their default when nothing is saved.
     */
    fun createCopyText(
        tags: List<String>,
        platform: SocialPlatforms,
        looks: CopyHashtagLooks? = null,
        tagCount: Int? = null,
        dotCount: Int? = null,
        includeHandle: Boolean? = null,
        copySpacer: CopyDividers? = null,
        fixedTags: List<String>? = null,
        maxCharacters: Int? = null
    ): String {
            val pickerOptions = platform.copyOptions

            // Only the first matching option is consulted. A platform without a LookPickerOptions
            // falls through to STANDARD, and the settings below follow the same pattern.
            val selectedLooks: CopyHashtagLooks = looks
                ?: pickerOptions.filterIsInstance<LookPickerOptions>().let {
                if (it.isNotEmpty()) return@let it.first().readSavedValue()
                else return@let null
            }
                ?: CopyHashtagLooks.STANDARD

            val selectedTagCount: Int = tagCount
                ?: pickerOptions.filterIsInstance<TagCountPickerOptions>().let {
                if (it.isNotEmpty()) return@let it.first().readSavedValue()
                else return@let null
            }
                ?: -1

            val selectedDotCount: Int = dotCount
                ?: pickerOptions.filterIsInstance<DotCountPickerOptions>().let {
                if (it.isNotEmpty()) return@let it.first().readSavedValue()
                else return@let null
            }
                ?: 0

            val selectedIncludeHandle: Boolean = includeHandle
                ?: pickerOptions.filterIsInstance<HandlePickerOptions>().let {
                if (it.isNotEmpty()) return@let it.first().readSavedValue()
                else return@let null
            }
                ?: false

            val selectedCopySpacer: CopyDividers = copySpacer
                ?: pickerOptions.filterIsInstance<DividerPickerOptions>().let {
                if (it.isNotEmpty()) return@let it.first().readSavedValue()
                else return@let null
            }
                ?: CopyDividers.NOTHING

            // Fixed tags come from the option's tags, not from readSavedValue.
            val selectedFixedTags: List<String> = fixedTags
                ?: pickerOptions.filterIsInstance<FixedTagsPickerOptions>().let {
                if (it.isNotEmpty()) return@let it.first().getTags()
                else return@let null
            }
                ?: emptyList()

            val selectedMaxCharacters: Int = maxCharacters
                ?: pickerOptions.filterIsInstance<MaxCharacterPickerOptions>().let {
                if (it.isNotEmpty()) return@let it.first().readSavedValue()
                else return@let null
            }
                ?: -1

            // When the handle is excluded, the empty string makes getHandleText return nothing,
            // and the last tag is then written without a spacer.
            val handleString: String =
                if (selectedIncludeHandle) RemoteConfig.SocialHandlesConfig.value.getValueForPlatform(platform)
                else ""

            // Build
            return buildTagListString(
                tags,
                selectedLooks,
                selectedTagCount,
                selectedDotCount,
                handleString,
                selectedCopySpacer,
                selectedFixedTags,
                selectedMaxCharacters
            )
    }

    /**
     * Replaces the system clipboard's primary clip with plain text that is labelled by title.
     */
    fun copyToClipboard(title: String, text: String) {
        val clipboard = App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(title, text)
        clipboard.setPrimaryClip(clip)
    }

}

/**
 * Limits are applied before sorting, so the look can only reorder the tags that survive the count
 * and character caps. It never changes which tags survive.
 */
private fun buildTagListString(
    tags: List<String>,
    looks: CopyHashtagLooks,
    tagCount: Int,
    dotCount: Int,
    handle: String,
    copySpacer: CopyDividers,
    fixedTags: List<String>,
    maxCharacterCount: Int
): String {
    val limitedTags = getLimitedTags(tags, tagCount, fixedTags, maxCharacterCount)
    val dotRows = getDotRows(dotCount)
    val handleText = getHandleText(handle, looks)
    val spacerString = getSpacerString(copySpacer, looks)
    val sortedTags = sortTagListForLooks(limitedTags, looks)

    var tagsText = ""
    sortedTags.forEachIndexed { index, tag ->
        // Without a handle, the last tag gets no trailing spacer
        val omitSpacer =
            handleText.isEmpty() && index == sortedTags.lastIndex
        // For example, with two tags and no handle, the result is first tag, spacer, second tag.
        // With a handle, a spacer also follows the second tag, before the handle text.
        tagsText += tag.formatTag() + if (omitSpacer) "" else spacerString
    }

    return dotRows + tagsText + handleText
}

/**
 * Fixed tags are always placed after the regular ones. Example: with 5 tags, 2 fixed tags and a
 * tagCount of 4, the regular list asks takeItems for 2 and both fixed tags are kept. With 5 fixed
 * tags and a tagCount of 3, no regular tags remain and the fixed list asks takeItems for 3.
 * Character totals are raw tag lengths, without spacers or formatting.
 */
private fun getLimitedTags(
    tags: List<String>, tagCount: Int, fixedTags: List<String>, maxCharacters: Int
): List<String> {
    var regularTags = if (tagCount == -1 || tags.size + fixedTags.size <= tagCount) tags
    else {
        if (fixedTags.size >= tagCount) emptyList()
        else tags.takeItems(tagCount - fixedTags.size)
    }

    val allowedFixedTags =
        if (tagCount == -1 || tags.size + fixedTags.size <= tagCount || fixedTags.size < tagCount)
            fixedTags
        else fixedTags.takeItems(tagCount)

    if (maxCharacters == -1) return regularTags + allowedFixedTags
    // If the fixed tags alone reach the limit, every regular tag is dropped and the fixed tags are
    // trimmed instead.
    if (allowedFixedTags.sumOf { it.length } >= maxCharacters) return allowedFixedTags.trimToLength(
        maxCharacters
    )

    val regularTagsWithinLimit =
        regularTags.trimToLength(maxCharacters - allowedFixedTags.sumOf { it.length })
    return regularTagsWithinLimit + allowedFixedTags
}

/**
 * Drops tags from the end until the summed length fits. Example: lengths 5, 4 and 3 with a limit
 * of 8 go from 12 to 9 to 5, which leaves only the first tag. A negative limit empties the list.
 */
private fun List<String>.trimToLength(maxCharacters: Int): List<String> {
    val limited = toMutableList()
    while (limited.sumOf { it.length } > maxCharacters && limited.size > 0) {
        limited.removeAt(limited.size - 1)
    }
    return limited
}

/**
 * Example: a dotCount of 3 gives three lines, each holding a single dot, and any value of 0 or
 * below gives an empty string.
 */
private fun getDotRows(dotCount: Int): String {
    var dots = ""
    if (dotCount <= 0) return dots
    for (i in 1..dotCount) dots += ".\n"
    return dots
}

/**
 * Looks other than ASCENDING and DESCENDING keep the input order. sortedBy is stable, so tags of
 * equal length also keep their order.
 */
private fun sortTagListForLooks(tags: List<String>, looks: CopyHashtagLooks): List<String> {
    return when (looks) {
        CopyHashtagLooks.ASCENDING -> tags.sortedBy { it.length }
        CopyHashtagLooks.DESCENDING -> tags.sortedByDescending { it.length }
        else -> tags
    }
}

/**
 * With STANDARD looks the handle follows on the same line after a space. Any other look starts it
 * on a new line. The resource string is formatted with "@" and the handle.
 */
private fun getHandleText(handle: String, looks: CopyHashtagLooks): String {
    if (handle.isBlank()) return ""
    return "${if (looks == CopyHashtagLooks.STANDARD) " " else "\n"}${
        App.getInstance().getString(R.string.handle_text, "@", handle)
    }"
}

/**
 * Non-STANDARD looks end every spacer with a newline, which puts one tag per line. COMMA gives the
 * divider followed by a space. SPACE and NOTHING give the divider alone. Every other divider is
 * padded with a space on both sides.
 */
private fun getSpacerString(copySpacer: CopyDividers, looks: CopyHashtagLooks): String {
    val newLinePostfix = if (looks == CopyHashtagLooks.STANDARD) "" else "\n"
    return when (copySpacer) {
        CopyDividers.COMMA -> "${copySpacer.divider} $newLinePostfix"
        CopyDividers.SPACE, CopyDividers.NOTHING -> "${copySpacer.divider}$newLinePostfix"
        else -> " ${copySpacer.divider} $newLinePostfix"
    }
}
