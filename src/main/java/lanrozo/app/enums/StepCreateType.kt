/*
 * Defines four creation types, post, tag, idea and bio, each holding a stored value string, string
 * resource ids for a full title, a short title and a description, and a drawable resource id for
 * an icon. Every display field is a resource id, so it must be resolved through Android resources
 * before being shown.
 */
package lanrozo.app.enums

import hashtagmanager.app.R

enum class StepCreateType(
    val value: String,
    val title: Int,
    val titleShort: Int,
    val description: Int,
    val icon: Int
) {
    POST(
        value = "post",
        title = R.string.step_post,
        titleShort = R.string.step_post_short,
        description = R.string.step_post_desc,
        icon = R.drawable.ic_tab_writer_1
    ),
    TAG(
        value = "tag",
        title = R.string.step_tag,
        titleShort = R.string.step_tag_short,
        description = R.string.step_tag_desc,
        icon = R.drawable.ic_cap_to_tag,
    ),
    IDEA(
        value = "idea",
        title = R.string.step_idea,
        titleShort = R.string.step_idea_short,
        description = R.string.step_idea_desc,
        icon = R.drawable.ic_content_idea,
    ),
    BIO(
        value = "bio",
        title = R.string.step_bio,
        titleShort = R.string.step_bio_short,
        description = R.string.step_bio_desc,
        icon = R.drawable.ic_content_bio,

    ),
}
