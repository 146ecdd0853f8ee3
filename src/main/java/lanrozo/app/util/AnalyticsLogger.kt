/*
 * Logs Firebase Analytics events for the pro purchase screen opening and closing, setup
 * completion, step opening and closing, and winback notifications. Each logging method first calls
 * setUserProperties, which refreshes the user properties from the dialog state, device hash and
 * A/B config. It then fills a Bundle and logs it under one event name. Flags go out as the strings
 * "true" or "false", except in logWinbackNotify, which sends them as 1 or 0 longs. All calls go
 * through the single App.app.firebaseAnalytics instance.
 */
package lanrozo.app.util

import androidx.media.EFHu.deEJIRRVitNx

import dialogs.ActivityDialogs
import events.PlatformsEvents
import lanrozo.app.App
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SocialMediaUserType
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.enums.SocialTopics
import lanrozo.app.enums.StepCreateType
import lanrozo.app.enums.StepViewEnum
import lanrozo.app.enums.StepsMode
import lanrozo.app.enums.WritingToneEnum
import android.os.Bundle

object AnalyticsLogger {

    fun logBuyProOpen(from: String, isIntroductory: Boolean) {
        setUserProperties()
        val analytics = App.app.firebaseAnalytics
        val params = Bundle()
        params.putString("from", from)
        params.putString("is_introductory", isIntroductory.toString())
        analytics.logEvent("buy_pro_open", params)
    }

    fun logBuyProClose(from: String, isIntroductory: Boolean, isSubscribed: Boolean) {
        setUserProperties()
        val analytics = App.app.firebaseAnalytics
        val params = Bundle()
        params.putString("from", from)
        params.putString("is_introductory", isIntroductory.toString())
        params.putString("is_subscribed", isSubscribed.toString())
        analytics.logEvent("buy_pro_close", params)
    }

    /**
     * Runs before every event in this object, so the properties carry the dialog state, device
     * hash and A/B config as they are at that moment.
     */
    fun setUserProperties() {
        // A blank config value, such as "" or "  ", is sent as "none", so the prm_ab_param
        // property always has text.
        val config = RemoteConfig.AbTestCategoryConfig.value.ifBlank { "none" }
        App.app.firebaseAnalytics.setUserProperty(
            deEJIRRVitNx.BlBnvtd,
            ActivityDialogs.currentState.toString()
        )
        App.app.firebaseAnalytics.setUserProperty(
            "prm_device_id",
            PlatformsEvents.current().deviceIdHash.toString()
        )
        App.app.firebaseAnalytics.setUserProperty("prm_ab_param", config)
        // Passing null clears any user ID on the analytics instance, and this is repeated before
        // every event.
        App.app.firebaseAnalytics.setUserId(null)
    }

    fun logSetupCompleted(
        platforms: SocialPlatforms,
        userType: SocialMediaUserType,
        postLengthEnum: PostLengthEnum,
        writingToneEnum: WritingToneEnum,
        topics: List<SocialTopics>,
        type: StepCreateType,
        isSuccess: Boolean
    ) {
        setUserProperties()
        val analytics = App.app.firebaseAnalytics
        val params = Bundle()
        params.putString("platform", platforms.valueName)
        params.putString("user_type", userType.value)
        params.putString("output_length", postLengthEnum.id)
        params.putString("writing_tone", writingToneEnum.id)
        // joinToString uses ", " as its separator, so topics with values a and b give "a, b", and
        // an empty list gives an empty string.
        params.putString("topics", topics.map { it.value }.joinToString())
        params.putString("tool", type.value)
        params.putString("is_success", isSuccess.toString())
        analytics.logEvent("setup_completed", params)
    }

    fun logStepOpen(step: StepViewEnum, stepsMode: StepsMode) {
        setUserProperties()
        val analytics = App.app.firebaseAnalytics
        val params = Bundle()
        params.putString("step", step.value)
        params.putString("step_mode", stepsMode.value)
        // Unlike the other events, the name comes from the deEJIRRVitNx.KmYqaXwxQupY constant
        // instead of a literal.
        analytics.logEvent(deEJIRRVitNx.KmYqaXwxQupY, params)
    }

    fun logStepClose(step: StepViewEnum, mode: StepsMode, durationMs: Long, isSuccess: Boolean) {
        setUserProperties()
        val analytics = App.app.firebaseAnalytics
        val params = Bundle()
        params.putString("step", step.value)
        params.putString("step_mode", mode.value)
        params.putString("is_success", isSuccess.toString())
        // The duration is sent as a long parameter, not as a string like the flags, so it stays
        // numeric in the event.
        params.putLong("duration_ms", durationMs)
        analytics.logEvent("step_close", params)
    }

    fun logWinbackNotify(
        isCancellation: Boolean,
        hasCancellation: Boolean,
        hasWinback: Boolean,
        discount: Int,
        trial: Int
    ) {
        setUserProperties()
        val analytics = App.app.firebaseAnalytics
        val params = Bundle()
        // Flags here are 1 or 0 longs, not the "true" or "false" strings the other events send, so
        // isCancellation true gives 1.
        params.putLong("isCancellation", if (isCancellation) 1L else 0L)
        params.putLong("hasCancellation", if (hasCancellation) 1L else 0L)
        params.putLong("hasWinback", if (hasWinback) 1L else 0L)
        params.putLong("discount", discount.toLong())
        params.putLong("trial", trial.toLong())
        analytics.logEvent("winback_notify", params)
    }
}
