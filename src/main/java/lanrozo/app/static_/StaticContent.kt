/*
 * Builds JSON strings in code for the defaults of the remote configs, and caches the daily hashtag
 * groups. The getters build a new string on each call. dailyTags returns the cache and fills it
 * through update on first use. update prefers the remote config's groups and parses the bundled
 * JSON only when that list is empty. The cache field is volatile, so a list stored by one thread
 * is seen by readers on others.
 */
package lanrozo.app.static_

import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.models.DailyTagModel
import lanrozo.app.models.DailyTagModelContainer
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfig

/**
 * Content bundled with the app: the defaults of the remote configs that carry JSON, and the daily
 * hashtag groups.
 */
object StaticContent {

    /**
     * The copy actions share one feature page; Gson writes them into the template as a JSON array
     * of quoted strings.
     */
    private val copyActions = listOf("copy_preset", "copy_history", "copy_saved", "copy_related_collection",
        "copy_collection", "copy_created", "copy_analyze", "short_cap_copy", "short_cap_copy_main")

    /** One paywall page per Pro feature; a page's actions are the paywall sources it opens for. */
    fun getProFeaturesJson(): String = """
        {"features":[
          {"localizedTitle":{"en":"Copy as many hashtag sets as you like"},"isForFreeTrial":0,
           "actions":${GeneralKTUtil.gson.toJson(copyActions)}},
          {"localizedTitle":{"en":"Analyse every hashtag of a set"},"isForFreeTrial":0,
           "actions":["analyze","analyze_sort","create_hashtags"]},
          {"localizedTitle":{"en":"Save captions and see the full post plans"},"isForFreeTrial":0,
           "actions":["save_history","short_cap_save","post_plan"]}
        ],
        "localizedOfferTitle":{"en":"Get Pro"}}
    """.trimIndent()

    /**
     * A plan for each platform with its best posting hours, Sunday first; the plans' texts are
     * left blank, so they come from string resources where the app has them.
     */
    fun getPostPlanContentJson(): String {
        // Seven rows of three hours each, Sunday first and Saturday last, matching
        // CalendarUtils.getDayOfWeekIndex. Sunday and Saturday are 10, 14 and 19; Friday is 9, 12
        // and 17.
        val bestTimes = "[[10,14,19],[9,12,18],[9,12,18],[9,12,18],[9,12,18],[9,12,17],[10,14,19]]"
        // Each key becomes an empty string field, for example "followBoost":"","howOften":"", and
        // the result is appended to every platform object.
        val texts = listOf("followBoost", "howOften", "strategy", "videoLength", "recommended", "metrics", "mau",
            "age", "timeSpent", "comment", "postLife", "dontDo").joinToString(",") { "\"$it\":\"\"" }
        // One object per SocialPlatforms entry, in enum order, inside {"data":[...]}. Every
        // platform gets the same bestTimes and zero male and female values.
        return SocialPlatforms.entries.joinToString(",", "{\"data\":[", "]}") {
            "{\"platform\":\"${it.value}\",\"bestTimes\":$bestTimes,\"male\":0,\"female\":0,$texts}"
        }
    }

    /**
     * Appending a category id gives an android.resource URI for the drawable named preset_ plus
     * that id, for example preset_travel.
     */
    private const val PRESET_IMAGES = "android.resource://hashtagmanager.app/drawable/preset_"

    /** The preset categories: each a title, a bundled placeholder image and its hashtag collections. */
    fun getPresetHashtagsJson(): String = """
        {"categories":[
          {"title":"Travel","image":"${PRESET_IMAGES}travel","id":"travel","collections":[
            {"title":"Travel","id":"travel_1","copyCount":1200,"listCount":310,
             "hashtags":["travel","travelgram","wanderlust","adventure","explore","instatravel"]},
            {"title":"Beach days","id":"travel_2","copyCount":860,"listCount":190,
             "hashtags":["beach","sunset","vacation","summer","sea","holiday"]}]},
          {"title":"Food","image":"${PRESET_IMAGES}food","id":"food","collections":[
            {"title":"Food","id":"food_1","copyCount":1500,"listCount":420,
             "hashtags":["food","foodie","instafood","yummy","delicious","homemade"]},
            {"title":"Coffee","id":"food_2","copyCount":640,"listCount":150,
             "hashtags":["coffee","coffeetime","breakfast","baking","cake"]}]},
          {"title":"Fitness","image":"${PRESET_IMAGES}fitness","id":"fitness","collections":[
            {"title":"Workout","id":"fitness_1","copyCount":980,"listCount":260,
             "hashtags":["fitness","gym","workout","training","fitnessmotivation"]},
            {"title":"Wellness","id":"fitness_2","copyCount":530,"listCount":140,
             "hashtags":["yoga","meditation","health","selfcare","healthyfood"]}]},
          {"title":"Fashion","image":"${PRESET_IMAGES}fashion","id":"fashion","collections":[
            {"title":"Outfit","id":"fashion_1","copyCount":1100,"listCount":300,
             "hashtags":["fashion","style","ootd","outfit","streetstyle","instafashion"]}]}
        ]}
    """.trimIndent()

    /**
     * Left untrimmed, since the JSON parser skips the surrounding whitespace.
     */
    private const val DAILY_TAGS_JSON = """
        {"data":[
          {"header":"Good morning","tags":["goodmorning","morning","coffee","sunrise","morningvibes"]},
          {"header":"Motivation","tags":["motivation","goals","inspiration","success","mindset"]},
          {"header":"Food","tags":["food","foodie","instafood","yummy","homemade"]},
          {"header":"Travel","tags":["travel","wanderlust","explore","adventure","travelgram"]},
          {"header":"Good night","tags":["goodnight","night","sweetdreams","nightvibes","moon"]}
        ]}
    """

    /**
     * Null until the first dailyTags or update call.
     */
    @Volatile
    private var dailyTags: List<DailyTagModel>? = null

    /** The daily hashtag groups as of the last update. */
    fun dailyTags(): List<DailyTagModel> = dailyTags ?: update()

    /** Takes the daily groups from the remote config again, or the bundled ones when it has none. */
    fun update(): List<DailyTagModel> {
        // An empty remote list falls back to the five bundled groups.
        val groups = RemoteConfig.DailyTagConfig.value.data.ifEmpty {
            GeneralKTUtil.gson.fromJson(DAILY_TAGS_JSON, DailyTagModelContainer::class.java).data
        }
        // Each update replaces the cache, so dailyTags returns the new groups afterwards.
        dailyTags = groups
        return groups
    }
}
