/*
 * Typed access to remote configuration. Each nested object names one remote key, the type to read
 * it as and a fallback. The shared value getter fetches the raw string from the app's remote
 * config instance on every read, converts it, and falls back on blank or unparseable input. Int,
 * Long, Double and String are converted directly, and every other type is decoded from JSON with
 * the shared Gson instance. Nothing is cached here, so each read reflects what the remote config
 * instance currently holds.
 */
package lanrozo.app.util

import com.google.firestore.bundle.DIl.pOCNvecg
import app.collections.constants.Constants
import lanrozo.app.App
import lanrozo.app.billing.InAppSKUConstants
import lanrozo.app.enums.StepViewEnum
import lanrozo.app.models.BlurFeatureModel
import lanrozo.app.models.DailyTagModelContainer
import lanrozo.app.models.EmojiDescModel
import lanrozo.app.models.EmojiRemoteModel
import lanrozo.app.models.FontContainer
import lanrozo.app.models.GPTClosedCountryContainer
import lanrozo.app.models.ImportantDaysRemoteModel
import lanrozo.app.models.NotificationParams
import lanrozo.app.models.PostPlanModelContainer
import lanrozo.app.models.PresetHashtags
import lanrozo.app.models.ProFeaturesContainerV2
import lanrozo.app.models.ProgressRemoteData
import lanrozo.app.models.ProgressRemoteDataContainer
import lanrozo.app.models.QuoteRemoteModel
import lanrozo.app.models.ShortQuoteRemoteModel
import lanrozo.app.models.SocialPlatformHandles
import lanrozo.app.models.StepsInfoModel
import lanrozo.app.models.TopicsToSubContainer
import lanrozo.app.models.TryTheseTags
import lanrozo.app.models.WalkthroughInfoContainer
import lanrozo.app.static_.StaticContent
import lanrozo.app.util.Fal.qfLgxZlJZtxr
import java.util.concurrent.TimeUnit
import x7.wze.advRPOrEFw

/**
 * Each object binds a remote key to a value type and a default; value reads the remote value
 * again on every call.
 */
sealed class RemoteConfig<T>(
    private val key: String,
    private val valueType: Class<T>,
    private val defaultValue: T,
) {
    // Falls back to the default when the remote value is blank or cannot be parsed.
    @Suppress("UNCHECKED_CAST")
    val value: T get() {
        val rawValue = App.getInstance().remoteConfig.getString(key)
        // Blank covers both an unset key and an empty string, so no key can be set remotely to an
        // empty value.
        if (rawValue.isBlank()) return defaultValue
        return (try {
            // The cast lets the branches compare against any class. Int::class.java is the
            // primitive int class, which is what the Int objects pass in.
            when (valueType as Class<*>) {
                // A non-numeric or out-of-range string throws NumberFormatException, which is
                // caught below, so "12.5" for an Int key gives the default.
                Int::class.java -> rawValue.toInt()
                Long::class.java -> rawValue.toLong()
                Double::class.java -> rawValue.toDouble()
                String::class.java -> rawValue
                else -> GeneralKTUtil.gson.fromJson(rawValue, valueType)
            }
        } catch (e: Throwable) {
            // Catching Throwable also turns Gson syntax errors into the default, so a malformed
            // JSON value never reaches callers as an exception.
            defaultValue
        }) as T
    }

    object HashtagSameActionConfig: RemoteConfig<Int>(
        "hashtagSameActionMinSeconds",
        Int::class.java,
        300
    )

    /**
     * A default-constructed SKU set is the fallback. It is built once with the object and returned
     * as the same instance on every fallback.
     */
    object InAppPurchaseSkusConfig: RemoteConfig<InAppSKUConstants.InAppPurchaseSkus>(
        "inAppPurchaseSkusV3",
        InAppSKUConstants.InAppPurchaseSkus::class.java,
        InAppSKUConstants.InAppPurchaseSkus()
    )

    /**
     * Default 0L; the key name gives the unit as milliseconds.
     */
    object CloseButtonDelayConfig: RemoteConfig<Long>(
        "subscriptionPageCloseButtonDelayMS",
        Long::class.java,
        0L
    )

    object OverrideUrlConfig: RemoteConfig<Int>(
        "overrideUrlWebView",
        Int::class.java,
        0
    )

    object DelaySecondsConfig: RemoteConfig<Int>(
        pOCNvecg.bVCtkweeXh,
        Int::class.java,
        60
    )

    object RetryCountConfig: RemoteConfig<Int>(
        Constants.hashtagCopyFreeCountKey,
        Int::class.java,
        3
    )

    object LogFirebasePurchasesConfig: RemoteConfig<Int>(
        "logFirebasePurchases",
        Int::class.java,
        15
    )

    /**
     * An Int flag, so a remote "false" or "1.0" fails toInt and gives the default 1.
     */
    object DismissPaywallConfig: RemoteConfig<Int>(
        "dismissPaywallOnStop",
        Int::class.java,
        1
    )

    object FbLogItemIdConfig: RemoteConfig<Int>(
        "fbLogItemId",
        Int::class.java,
        1
    )

    object ShortQuotesConfig: RemoteConfig<ShortQuoteRemoteModel>(
        "shortQuotes",
        ShortQuoteRemoteModel::class.java,
        ShortQuoteRemoteModel(listOf(), listOf())
    )

    object ImportantDaysConfig: RemoteConfig<ImportantDaysRemoteModel>(
        "importantDays",
        ImportantDaysRemoteModel::class.java,
        ImportantDaysRemoteModel(listOf(), listOf())
    )

    /**
     * The default is parsed from bundled JSON once, when this object is first accessed; the value's
     * catch does not cover a failure here.
     */
    object ProFeaturesConfig: RemoteConfig<ProFeaturesContainerV2>(
        "proFeaturesV3",
        ProFeaturesContainerV2::class.java,
        GeneralKTUtil.gson.fromJson(StaticContent.getProFeaturesJson(), ProFeaturesContainerV2::class.java)
    )

    /**
     * The preset hashtag categories that CategoryAdapter lists; the default is the bundled set.
     */
    object PresetHashtagsConfig: RemoteConfig<PresetHashtags>(
        "presetHashtags",
        PresetHashtags::class.java,
        GeneralKTUtil.gson.fromJson(StaticContent.getPresetHashtagsJson(), PresetHashtags::class.java)
    )

    object ProDialogLayoutConfig: RemoteConfig<String>(
        "proDialogLayoutType",
        String::class.java,
        "vertical"
    )

    /**
     * Read as a Double, so a remote "0.5" parses, while a JSON object falls back to 0.2.
     */
    object SubscriptionProbabilityConfig : RemoteConfig<Double>(
        "probabilityOfSubscriptionPageOnUserList",
        Double::class.java,
        0.2
    )

    object NotificationParamsConfig: RemoteConfig<NotificationParams>(
        "notificationParamsHM",
        NotificationParams::class.java,
        NotificationParams()
    )

    /**
     * The fallback lists the value of every StepViewEnum entry in declaration order, so new
     * entries appear in it without editing this object.
     */
    object StepsInfoConfig: RemoteConfig<StepsInfoModel>(
        "stepsInfo",
        StepsInfoModel::class.java,
        StepsInfoModel(StepViewEnum.entries.map {
            it.value
        })
    )

    object QuotesConfig : RemoteConfig<QuoteRemoteModel>(
        "quotes",
        QuoteRemoteModel::class.java,
        QuoteRemoteModel(0, listOf(), listOf(), listOf())
    )

    object AbTestCategoryConfig : RemoteConfig<String>(
        "abTestCategory",
        String::class.java,
        ""
    )

    object BlurTagCollectionsConfig : RemoteConfig<BlurFeatureModel>(
        "blurTagCollections",
        BlurFeatureModel::class.java,
        BlurFeatureModel(true, 3, 5)
    )

    /**
     * The fallback holds a single progress entry with a null second argument and 0 as its third.
     */
    object ProgressMessagesConfig : RemoteConfig<ProgressRemoteDataContainer>(
        "createProgressMessagesV2",
        ProgressRemoteDataContainer::class.java,
        ProgressRemoteDataContainer(
            listOf(
                ProgressRemoteData(
                    "progress_message",
                    null,
                    0
                )
            )
        )
    )

    object WalkthroughInfoConfig : RemoteConfig<WalkthroughInfoContainer>(
        "walkthroughInfoV3",
        WalkthroughInfoContainer::class.java,
        WalkthroughInfoContainer()
    )

    object BlurLayerTypeConfig : RemoteConfig<Int>(
        "blurLayerType",
        Int::class.java,
        28
    )

    object EmojisConfig : RemoteConfig<EmojiRemoteModel>(
        "emojis",
        EmojiRemoteModel::class.java,
        EmojiRemoteModel(listOf(), listOf())
    )

    object EmojiDescConfig : RemoteConfig<EmojiDescModel>(
        "emojiDescV2",
        EmojiDescModel::class.java,
        EmojiDescModel("", advRPOrEFw.PToLIBNlKjRBXgg, "", "emoji_rt_desc")
    )

    object TryTheseTagsConfig: RemoteConfig<TryTheseTags>(
        "tryTheseTags",
        TryTheseTags::class.java,
        TryTheseTags()
    )

    object SubscriptionOnOpenConfig : RemoteConfig<Double>(
        "showSubscriptionPageOnAppOpen",
        Double::class.java,
        1.0
    )

    /**
     * The default is parsed from bundled JSON once, when this object is first accessed; the value's
     * catch does not cover a failure here.
     */
    object PostPlanContentConfig : RemoteConfig<PostPlanModelContainer>(
        "postPlanContentV2",
        PostPlanModelContainer::class.java,
        GeneralKTUtil.gson.fromJson(StaticContent.getPostPlanContentJson(), PostPlanModelContainer::class.java)
    )

    object FreeAiToolUsageConfig : RemoteConfig<Int>(
        "freeAIToolUsageCount",
        Int::class.java,
        3
    )

    /**
     * Read as Int, so the default 300 applies whenever the remote value is not a whole number.
     */
    object GptCharLimitConfig : RemoteConfig<Int>(
        "gptCharLimit",
        Int::class.java,
        300
    )

    object MaxContentLimitConfig : RemoteConfig<Int>(
        "maxContentLimit",
        Int::class.java,
        500
    )

    /**
     * Boolean has no branch of its own in value, so "true"/"false" are parsed by Gson.
     */
    object DummyAiToolResultConfig : RemoteConfig<Boolean>(
        "showDummyAIToolResult",
        Boolean::class.java,
        true
    )

    object DailyTagConfig : RemoteConfig<DailyTagModelContainer>(
        "dailyTagV2",
        DailyTagModelContainer::class.java,
        DailyTagModelContainer(listOf())
    )

    object TopicSubControlConfig : RemoteConfig<TopicsToSubContainer>(
        "topicSubControl",
        TopicsToSubContainer::class.java,
        TopicsToSubContainer(listOf())
    )

    object WebSiteUrlPathConfig : RemoteConfig<String>(
        "webSiteUrlPath",
        String::class.java,
        "https://app-site.example"
    )

    object SocialHandlesConfig: RemoteConfig<SocialPlatformHandles>(
        "handleForPlatforms",
        SocialPlatformHandles::class.java,
        SocialPlatformHandles()
    )

    object CancellationCountConfig: RemoteConfig<Int>(
        "showDontShowCancellationCount",
        Int::class.java,
        3
    )

    /**
     * An Int flag read as a number, so a remote "true" fails toInt and falls back to 0.
     */
    object TotalValidityConfig: RemoteConfig<Int>(
        "useTotalValidity",
        Int::class.java,
        0
    )

    /**
     * The fallback is built from an empty string and an empty list.
     */
    object FontConverterOverrideConfig: RemoteConfig<FontContainer>(
        "fontConverterOverride",
        FontContainer::class.java,
        FontContainer(
            "",
            listOf()
        )
    )

    /**
     * Default TimeUnit.DAYS.toMillis(15) = 15 × 86,400,000 = 1,296,000,000 ms, read as a Long.
     */
    object RemoteFetchIntervalConfig: RemoteConfig<Long>(
        "remoteFetchRequiredTime",
        Long::class.java,
        TimeUnit.DAYS.toMillis(15)
    )

    object GptClosedCountriesConfig: RemoteConfig<GPTClosedCountryContainer>(
        "gpt_close_countries",
        GPTClosedCountryContainer::class.java,
        GPTClosedCountryContainer()
    )

    object AppInstallCheckConfig: RemoteConfig<Int>(
        "checkAppInstallBefore",
        Int::class.java,
        1
    )

    /**
     * Unlike the millisecond interval above, this default is in seconds:
     * TimeUnit.HOURS.toSeconds(3) = 10,800.
     */
    object CacheDurationConfig: RemoteConfig<Long>(
        qfLgxZlJZtxr.CumtNGmLvJTynN,
        Long::class.java,
        TimeUnit.HOURS.toSeconds(3)
    )
}
