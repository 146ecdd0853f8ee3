/*
 * Four user action kinds, each paired with a lowercase string value.
 */
package lanrozo.app.enums

enum class EUserActionType(val value: String) {
    COPY(value = "copy"),
    ANALYZE(value = "analyze"),
    SAVE(value = "save"),
    CREATE(value = "create"),
}
