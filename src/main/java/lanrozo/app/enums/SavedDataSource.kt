/*
 * Two row sources; SavedTagSelectDialog pages only SAVED.
 */
package lanrozo.app.enums

/**
 * Where a saved row belongs: the user's saved list or the history. Room stores the entry name.
 */
enum class SavedDataSource {
    SAVED,
    HISTORY
}
