/*
 * Tests the AI chat tab with one conversation: a message seeded from yesterday, then two messages
 * sent today. It swaps the Firebase Functions backend for a wrapper that records each request and
 * passes it on to the previous backend, which still answers. The adapter's items are read back to
 * check the order, the date headers, the reply text, the history sent with a request and which
 * reply is marked selected. The finally block restores the backend and clears the free-use limit,
 * even when an assertion fails.
 */
package lanrozo.app.fragments.homepage.tools

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.firebase.functions.CallableBackend
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import hashtagmanager.app.R
import kotlinx.coroutines.runBlocking
import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.adapters.DateChatItem
import lanrozo.app.adapters.GPTAdapterMessageData
import lanrozo.app.adapters.GPTChatAdapter
import lanrozo.app.appdata.room.tables.GPTMessageModel
import lanrozo.app.enums.GPTMessageType
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.offMain
import lanrozo.app.testing.withoutPurchases
import lanrozo.app.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GPTAssistantFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun chatKeepsTheConversationInOrderUnderDateHeaders() {
        Robolectric.buildActivity(SplashActivity::class.java).create()
        withoutPurchases()
        // Same scheme as the free-use helper elsewhere: usageCount 1 and a limit one day above the
        // days used, so the chat is not blocked.
        AppPreferences.usageCount = 1
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("freeAIToolUsageCount" to AppPreferences.getDaysUsed() + 1))
        // 86,400,000 ms is one day, so the seeded message falls on the previous day and gets a
        // date header of its own.
        val yesterday = System.currentTimeMillis() - 86_400_000
        val userId = TagRepository.appContextData.deviceId
        // Only this device's messages are deleted and seeded. The device id is the user id the
        // chat stores under.
        offMain { app.db.gptMessageDao.deleteByUserId(userId) }
        offMain { runBlocking { app.db.gptMessageDao.insertList(listOf(GPTMessageModel(userId, "old", "Hi", GPTMessageType.USER, yesterday))) } }
        val functions = FirebaseFunctions.getInstance()
        val backend = functions.backend
        val requests = mutableListOf<Map<*, *>>()
        // Each call's data is recorded and then forwarded, so the chat still gets its replies.
        functions.backend = CallableBackend { name, data -> requests += data as Map<*, *>; backend.answer(name, data) }
        try {
            val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
            // Page 4 of the home pager is the assistant tab.
            home.findViewById<ViewPager>(R.id.pager).currentItem = 4
            idleUntil("assistant") { home.supportFragmentManager.fragments.any { it is GPTAssistantFragment } }
            val chat = home.supportFragmentManager.fragments.first { it is GPTAssistantFragment }.requireView()
            val adapter = chat.findViewById<RecyclerView>(R.id.recyclerView).adapter as GPTChatAdapter
            // Counts only GPT messages with text, which leaves out the blank placeholder shown
            // while waiting.
            fun replies() = adapter.getItems().count { it is GPTAdapterMessageData && it.message.type == GPTMessageType.GPT && it.message.message.isNotBlank() }
            listOf("Hello", "Second").forEachIndexed { i, text ->
                chat.findViewById<EditText>(R.id.et_message).setText(text)
                chat.findViewById<View>(R.id.bt_send).performClick()
                // The reply waited for shows as a blank message (the spinner).
                assertTrue((adapter.getItems().last() as GPTAdapterMessageData).message.message.isBlank())
                // Message i is done once i + 1 real replies exist.
                idleUntil("reply $i") { replies() == i + 1 }
            }

            val shown = adapter.getItems().map {
                if (it is DateChatItem) "date" else (it as GPTAdapterMessageData).message.let { m -> "${m.type}:${m.message}" }
            }
            // Yesterday's header and "Hi" come first, then today's header and "Hello".
            assertEquals(listOf("date", "USER:Hi", "date", "USER:Hello"), shown.take(4))
            // The reply ends by quoting the message it answers.
            assertTrue(shown[4], shown[4].startsWith("GPT:") && shown[4].endsWith("You said: \"Hello\""))
            assertEquals("USER:Second", shown[5])
            assertTrue(shown[6], shown[6].endsWith("You said: \"Second\""))
            // The whole conversation goes with each message, newest first.
            val sent = (requests.last()["messages"] as List<*>).map { (it as Map<*, *>)["role"] }
            // The last request covers Second, the reply, Hello and Hi, which gives the roles user,
            // assistant, user, user.
            assertEquals(listOf("user", "assistant", "user", "user"), sent)
            // Only the newest reply types itself out.
            assertEquals(listOf(false, true), listOf(4, 6).map { (adapter.getItems()[it] as GPTAdapterMessageData).selected })
        } finally {
            // Putting the saved backend back keeps the recorder out of later tests.
            functions.backend = backend
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("freeAIToolUsageCount" to ""))
        }
    }
}
