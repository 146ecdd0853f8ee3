/*
 * Names each action a user can take on tag sets with its kind, a string key and whether it costs
 * nothing. In the listed entries every SAVE action is free and every COPY, ANALYZE and CREATE
 * action is not, so isFree and type agree for each entry.
 */
package lanrozo.app.enums

/**
 * The actions a user takes on tag sets. value names the action (analytics, paywall source); free
 * actions pass BaseActivity.canPerformAction, COPY ones are counted against the free copies and
 * the others need Pro.
 */
enum class EUserActions(val type: EUserActionType, val value: String, val isFree: Boolean) {
    /**
     * Each value is the entry name in lowercase.
     */
    COPY_PRESET(EUserActionType.COPY, "copy_preset", false),
    SAVE_PRESET(EUserActionType.SAVE, "save_preset", true),
    COPY_HISTORY(EUserActionType.COPY, "copy_history", false),
    SAVE_HISTORY(EUserActionType.SAVE, "save_history", true),
    COPY_SAVED(EUserActionType.COPY, "copy_saved", false),
    COPY_RELATED_COLLECTION(EUserActionType.COPY, "copy_related_collection", false),
    SAVE_RELATED_COLLECTION(EUserActionType.SAVE, "save_related_collection", true),
    SAVE_RELATED_SEARCH(EUserActionType.SAVE, "save_related_search", true),
    COPY_COLLECTION(EUserActionType.COPY, "copy_collection", false),
    SAVE_COLLECTION(EUserActionType.SAVE, "save_collection", true),
    COPY_CREATED(EUserActionType.COPY, "copy_created", false),
    SAVE_CREATED(EUserActionType.SAVE, "save_created", true),
    COPY_ANALYZE(EUserActionType.COPY, "copy_analyze", false),
    /**
     * ANALYZE and ANALYZE_SORT share a kind and differ only by value.
     */
    ANALYZE(EUserActionType.ANALYZE, "analyze", false),
    ANALYZE_SORT(EUserActionType.ANALYZE, "analyze_sort", false),
    CREATE_HASHTAGS(EUserActionType.CREATE, "create_hashtags", false),
}
