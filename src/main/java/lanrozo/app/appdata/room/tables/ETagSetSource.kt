/*
 * Names where a tag set came from, such as app, user or preset creation, collection feeds,
 * searches and converters, and each value carries a fixed type string that matching by string
 * relies on.
 */
package lanrozo.app.appdata.room.tables

import org.checkerframework.checker.formatter.qual.LuJ.cWtkpBlV

enum class ETagSetSource(val type:String) {
    APP_CREATED("app_created"),
    USER_CREATED("user_created"),
    PRESET("preset"),

    ADVANCE_CREATED(cWtkpBlV.jiwyV),

    TOP_COLLECTIONS("top_collections_source"),
    TRENDING_COLLECTIONS("trending_collections_source"),
    NEW_COLLECTIONS("new_collections_source"),
    RELATED_SEARCH("related_search"),

    RELATED_CREATE("related_create"),

    TAG_POOL("tag_pool"),
    BAN_CHECKER("ban_checker"),
    QUOTES("quote"),
    SHORT_CAP("short_cap"),
    TAG_TRANSFORMER("tag_transofrm"),
    CAPTION_TAG_CONVERTER("cap_tag_transform")
}
