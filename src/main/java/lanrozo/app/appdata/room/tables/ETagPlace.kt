/*
 * Lists the screens on which a tag collection can be shown. The entries carry no data beyond their
 * names.
 */
package lanrozo.app.appdata.room.tables

/**
 * The screen a tag collection is shown on.
 */
enum class ETagPlace {
    MY_LIST,
    HISTORY,
    SAVED_TAG_SELECT,
    ANALYZE,
    TAG_POOL,
    PRESET,
    TOP_COLLECTIONS,
    TRENDING_COLLECTIONS,
    NEW_COLLECTIONS,
    RELATED_SEARCH,
    RELATED_CREATEDS,
    CREATED_RESULT
}
