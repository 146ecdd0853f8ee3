// Stand-in for the app's backend (its Firebase callables, which can't be had): answers each
// callable that CallableServices uses, in-process, from the request and the hashtags and
// collections of HashtagData.kt. The AI tools get a plain stand-in reply (AiStandIn.kt). The
// devices and analytics events it has seen are kept in memory for the life of the process.
package appbackend

import com.google.firebase.functions.CallableBackend
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.FirebaseFunctionsException.Code
import kotlin.math.log10

object AppBackend : CallableBackend {

    internal class Hashtag(
        val tag: String, val posts: Long, val category: String, val banned: Boolean,
        val trend: Double, val related: List<String>
    ) {
        /** 0..1 on a log scale: a billion posts or more is 1. */
        val popularity: Double
            get() = (log10(posts.coerceAtLeast(1).toDouble()) / 9).coerceIn(0.0, 1.0)
    }

    internal class Collection(
        val id: String, val title: String, val created: String, val tags: List<String>
    )

    private val hashtags: Map<String, Hashtag> by lazy {
        rows(HASHTAG_TABLE).associate {
            val related = it[5].split(",")
            it[0] to Hashtag(it[0], it[1].toLong(), it[2], it[3] == "yes", it[4].toDouble(), related)
        }
    }
    private val collections: List<Collection> by lazy {
        rows(COLLECTION_TABLE).map { Collection(it[0], it[1], it[2], it[3].split(",")) }
    }

    private val deviceFirstSeen = mutableMapOf<String, Long>()
    private val savedEvents = mutableSetOf<String>()
    /** The user actions (EUserActions values) taken on each tag set, by set id. */
    private val setEvents = mutableMapOf<String, MutableList<String>>()

    @Synchronized
    override fun answer(name: String, data: Any?): Any? {
        val request = data as? Map<*, *> ?: emptyMap<String, Any?>()
        return when (name) {
            "hashtagsv2-find" -> find(request)
            "hashtagsv2-related" -> related(request)
            "hashtagsv2-analyze" -> analyze(request)
            "hashtagsv2-containingInternal" -> containing(request)
            "hashtagsv2-checkBannedTags" -> checkBannedTags(request)
            "hashtagsv2-searchBannedTags" -> searchBannedTags(request)
            "hashtagsv2-relatedCollections" ->
                mapOf("collections" to relatedCollections(request.word("tag")).map { it.toMap() })
            "hashtagsv2-appStartTagAndCollectionInfo" -> appStart()
            "hashtagsv2-event" -> event(request)
            "device-registerV2" -> deviceRegister(request)
            "analytics-deviceCheckCall" -> mapOf("creationTime" to firstSeen(request.text("deviceId")))
            "analytics-analyticsEventCheckCallV2" -> analyticsEventCheck(request)
            "gpt-gptMessageCall" -> AiStandIn.chatReply(request)
            in AI_TOOLS -> AiStandIn.toolReply(request)
            else -> throw FirebaseFunctionsException("NOT_FOUND", Code.NOT_FOUND)
        }
    }

    /**
     * The tag itself, its related tags, its category's tags, then tags that contain the word;
     * never banned ones. A word that matches no tag gives just that word.
     */
    private fun find(request: Map<*, *>): Map<String, Any?> {
        val word = request.word("hashtag")
        val found = LinkedHashSet<String>()
        hashtags[word]?.let { tag ->
            found += tag.tag
            found += tag.related
            found += byPosts { it.category == tag.category }.map { it.tag }
        }
        found += byPosts { word in it.tag || word in it.related }.map { it.tag }
        if (found.isEmpty()) found += word
        return mapOf(
            "hashtags" to found.filter { hashtags[it]?.banned != true }.take(MAX_TAGS),
            "collections" to relatedCollections(word).map { it.toMap() }
        )
    }

    private fun related(request: Map<*, *>): Map<String, Any?> {
        val word = request.word("hashtag")
        val tag = hashtags[word]
        val related = if (tag != null) {
            tag.related.mapNotNull { hashtags[it] } +
                byPosts { it.category == tag.category && it != tag }
        } else {
            byPosts { word in it.tag }
        }
        return mapOf("hashtags" to related.distinct().filter { !it.banned }.take(MAX_TAGS).map {
            mapOf("tag" to it.tag, "popularity" to it.popularity)
        })
    }

    private fun analyze(request: Map<*, *>): Map<String, Any?> {
        val infos = request.textList("hashtags").map {
            val tag = it.removePrefix("#")
            mapOf("hashtag" to tag, "popularity" to (hashtags[normalize(tag)]?.popularity ?: UNKNOWN))
        }
        val ordered = request["ordered"] == true
        val sorted = if (ordered) infos.sortedByDescending { it["popularity"] as Double } else infos
        return mapOf("analyzeInfos" to sorted)
    }

    /** Tags containing the query, those starting with it first. */
    private fun containing(request: Map<*, *>): Map<String, Any?> {
        val query = request.word("query")
        val results = byPosts { !it.banned && query in it.tag }.sortedBy { !it.tag.startsWith(query) }
        return mapOf("results" to results.take(MAX_TAGS).map {
            mapOf("name" to it.tag, "popularity" to it.popularity, "searchTag" to it.tag)
        })
    }

    /** The text's hashtags (as written, without "#"), split into allowed and banned ones. */
    private fun checkBannedTags(request: Map<*, *>): Map<String, Any?> {
        val tags = HASHTAG_IN_TEXT.findAll(request.text("text")).map { it.groupValues[1] }
            .distinctBy { normalize(it) }.toList()
        val (banned, normal) = tags.partition { hashtags[normalize(it)]?.banned == true }
        return mapOf("normalTags" to normal, "bannedTags" to banned)
    }

    private fun searchBannedTags(request: Map<*, *>): Map<String, Any?> {
        val query = request.word("query")
        val banned = hashtags.values.filter { it.banned && query in it.tag }
        return mapOf("bannedTags" to banned.map { it.tag }.sorted())
    }

    /**
     * Collections holding the tag come first, then those holding one of its related tags, then
     * those of its category; for a tag the data lacks, those with the word in a tag or the title.
     */
    private fun relatedCollections(word: String): List<Collection> {
        val tag = hashtags[word]
        fun score(collection: Collection): Int = when {
            word in collection.tags -> 3
            tag != null && collection.tags.any { it in tag.related } -> 2
            tag != null && collection.tags.any { hashtags[it]?.category == tag.category } -> 1
            tag == null && collection.tags.any { word in it } -> 1
            tag == null && word in normalize(collection.title) -> 1
            else -> 0
        }
        return collections.filter { score(it) > 0 }
            .sortedWith(compareByDescending<Collection> { score(it) }.thenByDescending { posts(it) })
            .take(MAX_COLLECTIONS)
    }

    private fun appStart(): Map<String, Any?> {
        val allowed = hashtags.values.filter { !it.banned }
        return mapOf(
            "topTags" to allowed.sortedByDescending { it.posts }.take(MAX_TAGS).map {
                mapOf("tag" to it.tag, "popularity" to it.popularity)
            },
            "trendingTags" to allowed.filter { it.trend > 0 }.sortedByDescending { it.trend }.take(MAX_TAGS).map {
                mapOf("tag" to it.tag, "popularity" to it.popularity, "trend" to it.trend)
            },
            "newCollections" to collectionList { it.created },
            "topCollections" to collectionList { posts(it) },
            "trendingCollections" to collectionList { trend(it) },
            "postsAnalyzed" to hashtags.values.sumOf { it.posts }
        )
    }

    /** Takes a user's action on a tag set. */
    private fun event(request: Map<*, *>): Map<String, Any?> {
        setEvents.getOrPut(request.text("setId")) { mutableListOf() }.add(request.text("event"))
        return mapOf("saved" to true)
    }

    private fun deviceRegister(request: Map<*, *>): Map<String, Any?> {
        val deviceId = request.text("deviceId")
        request.text("fcmToken")
        return mapOf("deviceId" to deviceId, "creationTime" to firstSeen(deviceId))
    }

    private fun firstSeen(deviceId: String) =
        deviceFirstSeen.getOrPut(deviceId) { System.currentTimeMillis() }

    /** Saves the event for the device, answering whether it had been saved before. */
    private fun analyticsEventCheck(request: Map<*, *>): Map<String, Any?> {
        val added = savedEvents.add(request.text("deviceId") + "/" + request.text("eventName"))
        return mapOf("eventSaved" to !added)
    }

    private fun byPosts(filter: (Hashtag) -> Boolean) =
        hashtags.values.filter(filter).sortedByDescending { it.posts }

    private fun <R : Comparable<R>> collectionList(order: (Collection) -> R) =
        collections.sortedByDescending(order).take(MAX_COLLECTIONS).map { it.toMap() }

    private fun posts(collection: Collection) = collection.tags.sumOf { hashtags[it]?.posts ?: 0 }

    private fun trend(collection: Collection) =
        collection.tags.mapNotNull { hashtags[it]?.trend }.average()

    private fun Collection.toMap() = mapOf(
        "id" to id, "title" to title, "tags" to tags,
        "copyCount" to actionCount(id, "copy"), "listCount" to actionCount(id, "save")
    )

    private fun actionCount(setId: String, kind: String) =
        setEvents[setId].orEmpty().count { it.startsWith(kind) }

    private fun rows(table: String) = table.lines().filter { it.isNotBlank() }.map { it.split("|") }

    internal fun relatedTags(word: String): List<String> =
        hashtags[word]?.related.orEmpty().filter { hashtags[it]?.banned != true }

    /** The request's text under key as a tag: lower case, letters, digits and "_" only. */
    private fun Map<*, *>.word(key: String): String =
        normalize(text(key)).ifEmpty { throw invalidArgument(key) }

    private fun Map<*, *>.textList(key: String): List<String> =
        (this[key] as? List<*>)?.filterIsInstance<String>() ?: throw invalidArgument(key)

    private val AI_TOOLS = listOf("autoPostWriter", "bioGenerator", "captionToTag", "emojiTranslator", "ideaGenerator",
        "contentRephraser", "hashtagCaptionConverter", "hashtagTransformer").map { "hashtagsai-$it" }
    private val HASHTAG_IN_TEXT = Regex("#([\\p{L}\\p{N}_]+)")
    private const val MAX_TAGS = 30
    private const val MAX_COLLECTIONS = 8
    private const val UNKNOWN = -1.0
}

internal fun normalize(text: String) = text.lowercase().filter { it.isLetterOrDigit() || it == '_' }

internal fun Map<*, *>.text(key: String): String =
    (this[key] as? String)?.takeIf { it.isNotBlank() } ?: throw invalidArgument(key)

internal fun invalidArgument(key: String) =
    FirebaseFunctionsException("Missing or invalid $key", Code.INVALID_ARGUMENT)
