/*
 * Lists the writing tones, each an id to store and a label resource; each id equals its entry
 * name, so looking up by name or by id finds the same entry.
 */
package lanrozo.app.enums

import hashtagmanager.app.R

/** The tone the AI tools write in. id is what the profile and the tools store; text is its label. */
enum class WritingToneEnum(val id: String, val text: Int) {
    friendly(id = "friendly", text = R.string.writing_tone_friendly),
    professional(id = "professional", text = R.string.writing_tone_professional),
    casual(id = "casual", text = R.string.writing_tone_casual),
    funny(id = "funny", text = R.string.writing_tone_funny),
    inspirational(id = "inspirational", text = R.string.writing_tone_inspirational)
}
