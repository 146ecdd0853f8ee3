/*
 * Names the six kinds of cache row that the app-start refresh replaces together. Each type string
 * is the value held in the row's type column.
 */
package lanrozo.app.appdata.room.tables

/**
 * The kind of an app-start row in DataCacheEntity; type is the string stored in its type column.
 */
enum class DataCacheEntityTypeRM(val type: String) {
    NEW_COLLECTIONS("new_collections"),
    TOP_COLLECTIONS("top_collections"),
    TRENDING_COLLECTIONS("trending_collections"),
    POSTS_ANALYZED("posts_analyzed"),
    TOP_TAGS("top_tags"),
    TRENDING_TAGS("trending_tags")
}
