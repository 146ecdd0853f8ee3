/*
 * Three message kinds keyed by id; APP_MESSAGE uses the id "welcome" rather than its own name.
 */
package lanrozo.app.enums

enum class GPTMessageType(val id: String) {
    USER(id = "user"),
    GPT(id = "gpt"),
    APP_MESSAGE(id = "welcome")
}
