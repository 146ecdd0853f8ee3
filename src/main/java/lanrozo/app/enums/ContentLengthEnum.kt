/*
 * Two content length choices, each with an id string and a string resource id for its label.
 */
package lanrozo.app.enums

import hashtagmanager.app.R

enum class ContentLengthEnum(
    val id: String,
    val text: Int,
) {
    shorter(
        id = "shorter",
        text = R.string.clength_02
    ),
    longer(
        id = "longer",
        text = R.string.clength_03
    )
    ;
}
