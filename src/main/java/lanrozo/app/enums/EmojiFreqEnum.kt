/*
 * Two emoji frequency levels, low and high, each with an id string and a label string resource id.
 */
package lanrozo.app.enums

import hashtagmanager.app.R

enum class EmojiFreqEnum(
    val id: String,
    val text: Int,
) {
    low(
        id = "low",
        text = R.string.freq_01
    ),
    high(
        id = "high",
        text = R.string.freq_02
    )
}
