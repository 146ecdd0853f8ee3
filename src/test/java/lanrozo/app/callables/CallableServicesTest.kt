/*
 * Calls the CallableServices wrappers for cloud functions and checks both their parsed output and
 * how failures reach the caller. The find and banned-tag calls go to the backend the tests run
 * against. aiToolFailuresGiveLocalizedMessages replaces FirebaseFunctions' backend with one that
 * throws a given error message, clears purchases, and restores the backend in finally. This shows
 * that the AI tool wrappers turn known error messages into localized text instead of throwing.
 */
package lanrozo.app.callables

import com.google.firebase.functions.CallableBackend
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import hashtagmanager.app.R
import kotlinx.coroutines.runBlocking
import lanrozo.app.App
import lanrozo.app.callables.input.CheckBannedTagsInput
import lanrozo.app.callables.input.EmojiTranslateInput
import lanrozo.app.callables.input.TagFinderInput
import lanrozo.app.callables.input.TagTransformInput
import lanrozo.app.errors.ServerError
import lanrozo.app.testing.withoutPurchases
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.GeneralKTUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallableServicesTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun findGivesTheWordsTagsWithoutBannedOnes() = runBlocking {
        val output = CallableServices.callHashtagFind(TagFinderInput("#Fitness", null))
        // The word's own tag comes first, lowercase and without '#'.
        assertEquals("fitness", output.hashtags.first())
        assertTrue(output.hashtags.containsAll(listOf("gym", "workout", "yoga")))
        // A banned tag is left out even though it relates to the word.
        assertFalse("pushups" in output.hashtags)
        assertEquals("c_gym", output.collections!!.first().id)
    }

    @Test
    fun bannedTagCheckSplitsTheText() = runBlocking {
        val output = CallableServices.callCheckBannedTags(CheckBannedTagsInput("Sunny day #Beach #sunbathing and #summer #beach"))
        // Worked: "#Beach" keeps its first spelling and the later "#beach" is dropped as a
        // duplicate; "sunbathing" is banned; the normal tags stay in text order.
        assertEquals(listOf("Beach", "summer"), output.normalTags)
        assertEquals(listOf("sunbathing"), output.bannedTags)
    }

    @Test
    fun failingFindReachesTheCallerAsServerError() = runBlocking {
        // A bare "#" makes the backend fail; the wrapper throws ServerError with the original
        // functions exception as its cause.
        val failure = runCatching { CallableServices.callHashtagFind(TagFinderInput("#", null)) }.exceptionOrNull()
        assertTrue(failure is ServerError)
        assertTrue(failure!!.cause is FirebaseFunctionsException)
    }

    @Test
    fun aiToolFailuresGiveLocalizedMessages() = runBlocking {
        val functions = FirebaseFunctions.getInstance()
        val backend = functions.backend
        try {
            functions.backend = CallableBackend { _, _ ->
                throw FirebaseFunctionsException("no_subs", FirebaseFunctionsException.Code.INTERNAL)
            }
            withoutPurchases()
            // Gives the free user one recorded use before the call.
            AppPreferences.usageCount = 1
            val noSubs = CallableServices.callTagTransformer(TagTransformInput("#travel"))
            assertEquals(app.getString(R.string.str_gpt_no_subs_err), noSubs.message)
            // The failure comes back as a message on an empty result, not as an exception.
            assertTrue(noSubs.tags.isEmpty())
            // A free user told "no_subs" has no free uses left.
            assertFalse(GeneralKTUtil.hasRemainingDays())

            functions.backend = CallableBackend { _, _ ->
                throw FirebaseFunctionsException("daily_error", FirebaseFunctionsException.Code.INTERNAL)
            }
            val daily = CallableServices.callEmojiTranslate(EmojiTranslateInput("sunny beach"))
            // The daily limit likewise gives a null text and the localized limit message.
            assertNull(daily.text)
            assertEquals(app.getString(R.string.str_gpt_daily_limit_err), daily.message)
        } finally {
            // The backend is shared by the whole run, so the original goes back even when an
            // assertion fails.
            functions.backend = backend
        }
    }
}
