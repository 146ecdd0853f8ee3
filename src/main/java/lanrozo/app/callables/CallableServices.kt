/*
 * Wraps each server callable used by the app, plus two local generators of sample results. Each
 * call builds a request map from its input with manualMap, lets InputHelper.addFieldHashes add to
 * that same map, invokes the named HTTPS callable on App.instance.firebaseFunctions, and suspends
 * on await. The reply is turned into a typed output by a Gson round trip. Failures are handled per
 * method: a null result, an empty default, an output carrying a localized error from
 * toErrorMessage, a wrapped ServerError, or a rethrow. Shared state is lastDeviceRegisterInput,
 * which skips repeat registrations, and the AppPreferences values that several calls write.
 */
package lanrozo.app.callables

import com.google.firebase.crashlytics.FirebaseCrashlytics
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.GPTMessageModel
import lanrozo.app.callables.input.AnalyticsEventCheckInput
import lanrozo.app.callables.input.AppStartInput
import lanrozo.app.callables.input.AutoPostWriterInput
import lanrozo.app.callables.input.BioGenerateInput
import lanrozo.app.callables.input.CaptionToTagInput
import lanrozo.app.callables.input.CheckBannedTagsInput
import lanrozo.app.callables.input.ContentPhraseInput
import lanrozo.app.callables.input.DeviceCheckInput
import lanrozo.app.callables.input.DeviceRegisterInput
import lanrozo.app.callables.input.EmojiTranslateInput
import lanrozo.app.callables.input.GPTDummyResultData
import lanrozo.app.callables.input.GPTMessageInput
import lanrozo.app.callables.input.GPTMessageInputContainer
import lanrozo.app.callables.input.GPTMessageInputType
import lanrozo.app.callables.input.GPTToolsType
import lanrozo.app.callables.input.HashtagSetActionInput
import lanrozo.app.callables.input.IdeaGenerateInput
import lanrozo.app.callables.input.InputHelper
import lanrozo.app.callables.input.RelatedCollectionsInput
import lanrozo.app.callables.input.SearchBannedTagsInput
import lanrozo.app.callables.input.TagAnalyzerInput
import lanrozo.app.callables.input.TagContainingInternalInput
import lanrozo.app.callables.input.TagFinderInput
import lanrozo.app.callables.input.TagRelatedInput
import lanrozo.app.callables.input.TagToCaptionInput
import lanrozo.app.callables.input.TagTransformInput
import lanrozo.app.callables.output.AnalyticsEventCheckOutput
import lanrozo.app.callables.output.AppStartTopAndCollectionInfoOutput
import lanrozo.app.callables.output.CheckBannedTagsOutput
import lanrozo.app.callables.output.DeviceCheckOutput
import lanrozo.app.callables.output.DeviceRegisterOutput
import lanrozo.app.callables.output.GPTMessageOutput
import lanrozo.app.callables.output.GPTTagOutput
import lanrozo.app.callables.output.GPTTextOutput
import lanrozo.app.callables.output.RelatedCollectionsOutput
import lanrozo.app.callables.output.SearchBannedTagsOutput
import lanrozo.app.callables.output.TagAnalyzeInfoContainerOutput
import lanrozo.app.callables.output.TagContainingInternalOutput
import lanrozo.app.callables.output.TagFinderOutput
import lanrozo.app.callables.output.TagRelatedOutput
import lanrozo.app.enums.GPTMessageType
import lanrozo.app.enums.Languages
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.errors.ServerError
import lanrozo.app.util.Fal.qfLgxZlJZtxr
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.AppPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlin.random.Random
import java.util.concurrent.CancellationException
import org.checkerframework.checker.lock.qual.CT.Fldbafp
import app.constants.StringConstants

/**
 * As a singleton, this object's one mutable field, lastDeviceRegisterInput, is shared by every
 * caller in the process.
 */
object CallableServices {

    /**
     * Two separate AppStartInput instances are built, one for the map and one for the hashed field
     * list. Any failure, whether in the call, the await or the parsing, yields null.
     */
    suspend fun callAppStartTagAndCollectionInfo(): AppStartTopAndCollectionInfoOutput? = runCatching {
        // addFieldHashes receives the request map itself inside apply, so anything it adds goes
        // out with the request.
        val requestInput = AppStartInput().manualMap().apply {
            InputHelper.addFieldHashes(this, AppStartInput().fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-appStartTagAndCollectionInfo")
            .call(requestInput).await()
        // result.data is first serialized to JSON and then parsed into the output class, so Gson's
        // field mapping fills nested structures from the generic reply data.
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), AppStartTopAndCollectionInfoOutput::class.java)
        }
    }.getOrNull()

    /**
     * Failures do not propagate: they come back as a GPTTextOutput whose text is null and whose
     * message comes from toErrorMessage.
     */
    suspend fun callAutoPostWriter(input: AutoPostWriterInput): GPTTextOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsai-autoPostWriter")
            .call(requestInput).await()
        // This runs only after await returns normally, so a failed call leaves usageCount
        // untouched. A reply that then fails to parse still leaves it set to 1 and returns the
        // error output.
        AppPreferences.usageCount = 1
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), GPTTextOutput::class.java)
        }
    }.getOrElse {
        GPTTextOutput(null, CallableServices.toErrorMessage(it, isGPTTool = true))
    }

    suspend fun callBioGenerator(input: BioGenerateInput): GPTTextOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsai-bioGenerator")
            .call(requestInput).await()
        AppPreferences.usageCount = 1
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), GPTTextOutput::class.java)
        }
    }.getOrElse {
        GPTTextOutput(null, CallableServices.toErrorMessage(it, isGPTTool = true))
    }

    /**
     * Unlike the text tools, a failure here returns an empty tag list instead of null, paired with
     * the toErrorMessage text.
     */
    suspend fun callCaptionToTag(input: CaptionToTagInput): GPTTagOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable(qfLgxZlJZtxr.DRSyDHmo)
            .call(requestInput).await()
        AppPreferences.usageCount = 1
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), GPTTagOutput::class.java)
        }
    }.getOrElse {
        GPTTagOutput(emptyList(), CallableServices.toErrorMessage(it, isGPTTool = true))
    }

    /**
     * Any failure returns two empty lists, which is the same shape as a successful reply that
     * lists nothing.
     */
    suspend fun callCheckBannedTags(input: CheckBannedTagsInput): CheckBannedTagsOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-checkBannedTags")
            .call(requestInput).await()
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), CheckBannedTagsOutput::class.java)
        }
    }.getOrDefault(CheckBannedTagsOutput(emptyList(), emptyList()))

    /**
     * Returns the server's creationTime, or AppPreferences.fallbackTime when the reply has none or
     * the call fails. fallbackTime must be set before this is called: if it is null on either
     * path, the !! throws out of this method.
     */
    suspend fun callDeviceCheck(): Long = runCatching {
        val result = App.instance.firebaseFunctions.getHttpsCallable("analytics-deviceCheckCall")
            .call(DeviceCheckInput().manualMap().apply {
                InputHelper.addFieldHashes(this, DeviceCheckInput().fieldsToHash())
            }).await()
        val output = GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), DeviceCheckOutput::class.java)
        }
        val registrationTime = output?.creationTime ?: AppPreferences.fallbackTime!!
        return@runCatching registrationTime
    }.getOrElse {
        AppPreferences.fallbackTime!!
    }

    /**
     * Returns null both when the input matches the last one sent and when the call fails. Callers
     * therefore cannot tell a skipped call from a failed one.
     */
    suspend fun callDeviceRegister(input: DeviceRegisterInput): DeviceRegisterOutput? {
        return runCatching {
            // Only register again when the device data has changed since the last call
            if (!input.isEqual(lastDeviceRegisterInput)) {
                // The input is remembered before the request is made. If the call then fails, the
                // same input is still skipped next time, until different device data arrives.
                lastDeviceRegisterInput = input
                val requestInput = input.manualMap().apply {
                    InputHelper.addFieldHashes(this, input.fieldsToHash())
                }
                val result = App.instance.firebaseFunctions.getHttpsCallable("device-registerV2")
                    .call(requestInput).await()
                return@runCatching GeneralKTUtil.gson.run {
                    fromJson(toJson(result.data), DeviceRegisterOutput::class.java)
                }
            }
            null
        }.getOrNull()
    }

    suspend fun callEmojiTranslate(input: EmojiTranslateInput): GPTTextOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsai-emojiTranslator")
            .call(requestInput).await()
        AppPreferences.usageCount = 1
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), GPTTextOutput::class.java)
        }
    }.getOrElse {
        GPTTextOutput(null, CallableServices.toErrorMessage(it, isGPTTool = true))
    }

    /**
     * Unlike the other calls, failures here are recorded to Crashlytics and then rethrown through
     * getOrThrow, so the caller must handle them.
     */
    suspend fun callGPTAPI(messages: List<GPTMessageModel>): GPTMessageOutput {
        return runCatching {
            val purchases = App.instance.gpClient.currentPurchases()
            // Only the first current purchase's token is sent. With no purchases, an empty token
            // goes out.
            val purchaseToken = if (purchases.isEmpty()) "" else purchases[0].purchaseToken
            // Messages are ordered newest first, APP_MESSAGE entries are dropped, USER maps to
            // USER, and every other type maps to ASSISTANT. Example: USER at 10, APP_MESSAGE at 20
            // and ASSISTANT at 30 become [ASSISTANT(30), USER(10)].
            val inputMessages = messages
                .sortedWith(MessageOrderComparator())
                .filter { it.type != GPTMessageType.APP_MESSAGE }
                .map {
                    GPTMessageInput(
                        if (it.type == GPTMessageType.USER) GPTMessageInputType.USER
                        else GPTMessageInputType.ASSISTANT,
                        it.message
                    )
                }
            val input = GPTMessageInputContainer(inputMessages, purchaseToken)
            val result = App.instance.firebaseFunctions.getHttpsCallable("gpt-gptMessageCall")
                .call(input.manualMap().apply {
                    InputHelper.addFieldHashes(this, input.fieldsToHash())
                }).await()
            return@runCatching GeneralKTUtil.gson.run {
                fromJson(toJson(result.data), GPTMessageOutput::class.java)
            }
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }.getOrThrow()
    }

    /**
     * Any failure returns an analysis container with an empty list.
     */
    suspend fun callHashtagAnalyze(input: TagAnalyzerInput): TagAnalyzeInfoContainerOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-analyze")
            .call(requestInput).await()
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), TagAnalyzeInfoContainerOutput::class.java)
        }
    }.getOrDefault(TagAnalyzeInfoContainerOutput(emptyList()))

    /**
     * Any failure returns an output built with its no-argument constructor.
     */
    suspend fun callHashtagContainingInternal(input: TagContainingInternalInput): TagContainingInternalOutput =
        runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions
            .getHttpsCallable(StringConstants.containingInternal)
            .call(requestInput).await()
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), TagContainingInternalOutput::class.java)
        }
    }.getOrDefault(TagContainingInternalOutput())

    /**
     * The only tag lookup that reports failure to the caller instead of returning a default.
     */
    suspend fun callHashtagFind(input: TagFinderInput): TagFinderOutput =
        runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-find")
            .call(requestInput).await()
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), TagFinderOutput::class.java)
        }
    }.getOrElse {
        // Cancellation is rethrown unchanged so the coroutine cancels normally. Every other
        // failure is wrapped in ServerError.
        if (it is CancellationException) throw it
        throw ServerError(it)
    }

    /**
     * Any failure returns an empty related-tags list.
     */
    suspend fun callHashtagRelated(input: TagRelatedInput): TagRelatedOutput =
        runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-related")
            .call(requestInput).await()
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), TagRelatedOutput::class.java)
        }
    }.getOrDefault(TagRelatedOutput(emptyList()))

    /**
     * Fire-and-forget: this launches on App.instance.scope and returns before validation, logging
     * or sending has happened.
     */
    fun callHashtagSetAction(input: HashtagSetActionInput) {
        App.instance.scope.launch { callHashtagSetActionCore(input) }
    }

    /**
     * Steps run in order: validate, write the local log rows, then send to the server. Invalid
     * input stops before anything is stored.
     */
    suspend fun callHashtagSetActionCore(input: HashtagSetActionInput) {
        if (!HashtagSetActionValidator.validate(input)) return
        runCatching {
            // If the local insert throws, the method returns here, so the event is neither
            // recorded as lastEvent nor sent.
            App.instance.db.logDao.insertAll(input.mapToLogsREntity())
        }.onFailure { return }
        runCatching {
            // lastEvent is stored before the request, so it stays updated even when the server
            // call fails. That failure is swallowed by runCatching.
            AppPreferences.lastEvent = input.event
            val requestInput = input.manualMap().apply {
                InputHelper.addFieldHashes(this, input.fieldsToHash())
            }
            App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-event")
                .call(requestInput).await()
        }
    }

    /**
     * Follows the same success and failure path as the other text tools: usageCount is set to 1
     * after a completed call, and failures become a null-text output with a message.
     */
    suspend fun callIdeaGenerator(input: IdeaGenerateInput): GPTTextOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable(Fldbafp.YGwDEnyJgYUOGU)
            .call(requestInput).await()
        AppPreferences.usageCount = 1
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), GPTTextOutput::class.java)
        }
    }.getOrElse {
        GPTTextOutput(null, CallableServices.toErrorMessage(it, isGPTTool = true))
    }

    /**
     * Any failure returns an empty collection list.
     */
    suspend fun callRelatedCollections(input: RelatedCollectionsInput): RelatedCollectionsOutput =
        runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-relatedCollections")
            .call(requestInput).await()
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), RelatedCollectionsOutput::class.java)
        }
    }.getOrDefault(RelatedCollectionsOutput(emptyList()))

    /**
     * A failed rephrase returns null text plus the toErrorMessage string rather than throwing.
     */
    suspend fun callRephraser(input: ContentPhraseInput): GPTTextOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsai-contentRephraser")
            .call(requestInput).await()
        AppPreferences.usageCount = 1
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), GPTTextOutput::class.java)
        }
    }.getOrElse {
        GPTTextOutput(null, CallableServices.toErrorMessage(it, isGPTTool = true))
    }

    /**
     * Any failure returns an empty search result.
     */
    suspend fun callSearchBannedTags(input: SearchBannedTagsInput): SearchBannedTagsOutput =
        runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-searchBannedTags")
            .call(requestInput).await()
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), SearchBannedTagsOutput::class.java)
        }
    }.getOrDefault(SearchBannedTagsOutput(emptyList()))

    /**
     * Same pattern as the other GPTTextOutput tools: usageCount is set after a completed call, and
     * failures become an error output.
     */
    suspend fun callTagConverter(input: TagToCaptionInput): GPTTextOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsai-hashtagCaptionConverter")
            .call(requestInput).await()
        AppPreferences.usageCount = 1
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), GPTTextOutput::class.java)
        }
    }.getOrElse {
        GPTTextOutput(null, CallableServices.toErrorMessage(it, isGPTTool = true))
    }

    /**
     * Returns tags instead of text. A failure gives an empty list with the error message.
     */
    suspend fun callTagTransformer(input: TagTransformInput): GPTTagOutput = runCatching {
        val requestInput = input.manualMap().apply {
            InputHelper.addFieldHashes(this, input.fieldsToHash())
        }
        val result = App.instance.firebaseFunctions.getHttpsCallable("hashtagsai-hashtagTransformer")
            .call(requestInput).await()
        AppPreferences.usageCount = 1
        return@runCatching GeneralKTUtil.gson.run {
            fromJson(toJson(result.data), GPTTagOutput::class.java)
        }
    }.getOrElse {
        GPTTagOutput(emptyList(), CallableServices.toErrorMessage(it, isGPTTool = true))
    }

    /**
     * Chooses the message by the exception's exact message text. "no_subs" and "daily_error" get
     * dedicated strings, and anything else, including a null message, gets the unknown-error
     * string. Every caller here passes isGPTTool = true.
     */
    private fun toErrorMessage(it: Throwable, isGPTTool: Boolean): String {
        return if (it.message == "no_subs") {
            if (isGPTTool && GeneralKTUtil.isFreeUser) {
                // For a free user hitting "no_subs", usageCount becomes remainingDays + 1. For
                // example, remainingDays 3 gives a usageCount of 4.
                AppPreferences.usageCount = GeneralKTUtil.remainingDays + 1
            }
            App.instance.appContext.getString(R.string.str_gpt_no_subs_err)
        } else if (it.message == "daily_error") {
            App.instance.appContext.getString(R.string.str_gpt_daily_limit_err)
        } else {
            App.instance.appContext.getString(R.string.str_gpt_unknown_err)
        }
    }

    /**
     * A null or blank event name returns true without calling the server. A failure or a null
     * reply also returns true, so false comes back only when the server explicitly reports
     * eventSaved as false.
     */
    suspend fun callAnalyticEventLogged(eventName: String?) : Boolean {
        if (eventName.isNullOrBlank()) return true
        return runCatching {
            val result = App.instance.firebaseFunctions
                .getHttpsCallable("analytics-analyticsEventCheckCallV2")
                .call(AnalyticsEventCheckInput(eventName).manualMap().apply {
                    InputHelper.addFieldHashes(this,
                        AnalyticsEventCheckInput(eventName).fieldsToHash())
                }).await()
            val output = GeneralKTUtil.gson.run {
                fromJson(toJson(result.data), AnalyticsEventCheckOutput::class.java)
            }
            output?.eventSaved ?: true
        }.getOrDefault(true)
    }

    /**
     * Builds sample hashtags locally from suggestion lists, with no server call. The language
     * falls back from the argument, to a production language matching the current language code,
     * to ENGLISH.
     */
    fun randomTags(tagCount: Int, language: Languages?) : GPTDummyResultData {
        val lang = language ?: Languages.entries.filter {
            it.useInProd
        }.find {
            it.langCode == GeneralKTUtil.currentLanguageCode
        } ?: Languages.ENGLISH
        // The set ignores duplicate tags, so the loop continues until tagCount distinct tags are
        // collected. A tagCount of zero or less skips the loop and yields an empty join.
        var set = mutableSetOf<String>()
        while (set.size < tagCount) {
            // Each pass picks a random platform and shuffles that platform's captions with a fresh
            // RandomOrderComparator.
            val captions = GPTToolsType.TAG_TO_CAPTION.getSuggestionList(
                SocialPlatforms.entries.random(), language = lang
            ).sortedWith(RandomOrderComparator())
            captions.forEach {
                set.addAll(GeneralKTUtil.splitHashtags(it))
            }
        }
        // The set keeps insertion order, so the earliest-split tags are kept. Example: tagCount 5,
        // a first pass adds 3 tags and a second adds 4 more, giving 7, of which the first 5 are
        // kept.
        val tags = set.take(tagCount).toList()
        return GPTDummyResultData(GeneralKTUtil.joinHashtags(tags), null)
    }

    /**
     * Builds sample post text locally from content phrases, emojis and captions. The language
     * fallback is the same as in randomTags.
     */
    fun randomContent(length: PostLengthEnum, addCategory: Boolean, addQuote: Boolean,
                      language: Languages?) : GPTDummyResultData {
        val lang = language ?: Languages.entries.filter {
            it.useInProd
        }.find {
            it.langCode == GeneralKTUtil.currentLanguageCode
        } ?: Languages.ENGLISH
        // short_, normal and long_ give 1, 2 and 3 phrases.
        val sentenceCount = when (length) {
            PostLengthEnum.short_ -> 1
            PostLengthEnum.normal -> 2
            PostLengthEnum.long_ -> 3
        }
        var content = ""
        // Each repetition appends a random phrase and a space, then, if addCategory is set, a
        // random emoji and a space. An empty list contributes an empty string, so the text may be
        // only spaces. Example: normal with addCategory gives "P1 E1 P2 E2 ".
        repeat(sentenceCount) {
            content += (GPTToolsType.CONTENT_PHRASE.getSuggestionList(language = lang)
                .randomOrNull() ?: "")
            content += " "
            if (addCategory) {
                content += (GeneralKTUtil.emojis.randomOrNull() ?: "")
                content += " "
            }
        }
        // The quote is a random caption for a random platform, appended last with no trailing
        // space.
        if (addQuote) {
            content += (GPTToolsType.TAG_TO_CAPTION.getSuggestionList(
                SocialPlatforms.entries.random(), language = lang).randomOrNull() ?: "")
        }
        return GPTDummyResultData(content, null)
    }

    /**
     * Null until the first registration attempt. It is held only in memory, so each new process
     * sends its first registration again.
     */
    private var lastDeviceRegisterInput: DeviceRegisterInput? = null

    // Newest messages first
    private class MessageOrderComparator : Comparator<GPTMessageModel> {

        /**
         * Returning 1 when a is older places a after b. Example: a at 5 and b at 9 gives 1, so b
         * comes first.
         */
        override fun compare(a: GPTMessageModel, b: GPTMessageModel): Int = when {
            a.creationTime < b.creationTime -> 1
            a.creationTime > b.creationTime -> -1
            else -> 0
        }

    }

    // Puts suggestions in a random order. Each string draws one random key and keeps it, so the
    // comparisons agree with each other.
    private class RandomOrderComparator : Comparator<String> {
        private val random = Random
        /**
         * Keys live only as long as this comparator instance, so each sort draws new keys.
         * Identical strings share one key and compare as 0.
         */
        private val keys = mutableMapOf<String, Int>()

        /**
         * Example: if a draws 7 and b draws -2, the result is positive, so b sorts before a. Any
         * later comparison involving a reuses the 7.
         */
        override fun compare(a: String, b: String): Int =
            keys.getOrPut(a) { random.nextInt() }.compareTo(keys.getOrPut(b) { random.nextInt() })

    }

}
