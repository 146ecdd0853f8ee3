/*
 * One log type, paired with a fixed type string.
 */
package lanrozo.app.appdata.room.tables

enum class LogTypeRM(val type: String) {
    HASHTAG_ACTION("hashtag_action")
}
