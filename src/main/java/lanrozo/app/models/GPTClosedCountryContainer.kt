/*
 * Wraps a string list that defaults to two two-letter codes.
 */
package lanrozo.app.models

data class GPTClosedCountryContainer(
    val list: List<String> = listOf("cn", "zh")
)
