package lanrozo.app.fragments.homepage.gptresult

import lanrozo.app.enums.SavedDataType

/** One page of an AI tool result: the tool's type and the text it produced. */
data class GptResultFragmentData(
    val type: SavedDataType,
    val text: String
)
