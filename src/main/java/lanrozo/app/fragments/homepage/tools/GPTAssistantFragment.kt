/*
 * Runs the assistant chat, whose list is driven by a Room LiveData of the device's messages. A
 * send first shows the user's message with a blank placeholder reply. Then, on the application
 * scope, it stores the user message and calls CallableServices.callGPTAPI with the earlier
 * messages plus the new one. The reply is stored under the placeholder's id. pendingReply, read by
 * showMessages, covers the gap until the stored rows arrive and marks the newest reply.
 */
package lanrozo.app.fragments.homepage.tools

import android.text.InputFilter
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.ChatItem
import lanrozo.app.adapters.DateChatItem
import lanrozo.app.adapters.GPTAdapterMessageData
import lanrozo.app.adapters.GPTChatAdapter
import lanrozo.app.appdata.room.tables.GPTMessageModel
import lanrozo.app.callables.CallableServices
import lanrozo.app.enums.GPTMessageType
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.repository.TagRepository
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.RemoteConfig
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.KeyboardUtils
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Home tab 4: a chat with the assistant. Messages are kept in Room per device and sent with the
 * whole conversation to gpt-gptMessageCall; the reply being waited for shows as a spinner and the
 * newest reply types itself out. Free users past their free uses get the paywall.
 */
class GPTAssistantFragment : BaseFragment() {

    private lateinit var etMessage: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: GPTChatAdapter

    /**
     * Messages are keyed by the device id, so every opening of this screen on the device shares
     * one history.
     */
    private val userId: String get() = TagRepository.appContextData.deviceId

    private var messages: List<GPTMessageModel> = emptyList()
    /** The reply being waited for: blank until it comes, then the newest reply, which types itself out. */
    private var pendingReply: GPTMessageModel? = null

    override fun getLayoutResId() = R.layout.fragment_gpt_assistant

    override fun getTitle(): String = App.instance.getString(R.string.gpt_assistant_title)

    override fun setupViews() {
        etMessage = findView(R.id.et_message) as EditText
        etMessage.filters = arrayOf(InputFilter.LengthFilter(RemoteConfig.GptCharLimitConfig.value))
        recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = GPTChatAdapter(emptyList())
        recyclerView.adapter = adapter

        findView(R.id.bt_send).setOnClickListener { onSendClick() }
        findView(R.id.bt_clear).setOnClickListener { onClearClick() }

        App.instance.db.gptMessageDao.getMessagesLive(userId).observe(viewLifecycleOwner) {
            messages = it
            showMessages()
        }
    }

    private fun showMessages() {
        val pending = pendingReply
        // The pending reply is appended only while no stored row has its id, so it never appears
        // twice once its answer is stored.
        val all = if (pending != null && messages.none { it.messageId == pending.messageId }) messages + pending else messages
        val items = mutableListOf<ChatItem>()
        // One date header per day, at the start of that day, so it sorts before the day's messages.
        all.map { startOfDay(it.creationTime) }.distinct().forEach { items.add(DateChatItem(it)) }
        // Only the row whose id matches pendingReply is flagged: first the placeholder, later its
        // stored answer.
        all.forEach { items.add(GPTAdapterMessageData(it, it.messageId == pending?.messageId)) }
        adapter.setItems(items)
        // Scrolls to the last item so the newest message stays in view after each update.
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(adapter.itemCount - 1)
    }

    private fun startOfDay(time: Long): Long = Calendar.getInstance(App.instance.locale).apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun onSendClick() {
        val text = etMessage.text.toString().trim()
        // Sending is blocked while the placeholder is still blank, that is while a reply is
        // awaited; once an answer or the error text arrives, a new message can go.
        if (text.isBlank() || pendingReply?.message?.isBlank() == true) return
        // Checked before the input is cleared, so a paywalled user keeps the typed text.
        if (GeneralKTUtil.isFreeUser && !GeneralKTUtil.hasRemainingDays()) {
            ActivityDialogs.showPaywall(requireBaseActivity(), "gpt_assistant")
            return
        }
        KeyboardUtils.hideKeyboard(requireBaseActivity())
        etMessage.setText("")

        val now = AppPreferences.getRealTimestampViaCache()
        val userMessage = GPTMessageModel(userId, GeneralKTUtil.generateUuid(), text, GPTMessageType.USER, now)
        // Timed one millisecond after the user message, so ordering by creation time puts the
        // reply second.
        val waiting = GPTMessageModel(userId, GeneralKTUtil.generateUuid(), "", GPTMessageType.GPT, now + 1)
        pendingReply = waiting
        // Built from the stored rows plus the new message, so the blank placeholder is never sent.
        val conversation = messages + userMessage
        showMessages()

        App.instance.scope.launch {
            val db = App.instance.db
            runCatching { db.gptMessageDao.insertList(listOf(userMessage)) }
            // A failed call is answered in the chat by the app itself; that message is not sent on.
            val reply = runCatching { CallableServices.callGPTAPI(conversation).message }.getOrNull()
            val answer = if (reply.isNullOrBlank())
                // The error reply reuses the placeholder's id and time, so it takes the spinner's
                // place instead of adding a row.
                GPTMessageModel(userId, waiting.messageId, App.instance.getString(R.string.str_gpt_unknown_err),
                    GPTMessageType.APP_MESSAGE, waiting.creationTime)
            else waiting.copy(message = reply)
            // Set on the main thread, where showMessages reads it; the list is redrawn when the
            // stored answer reaches the observer.
            App.instance.executors.mainThread.execute { pendingReply = answer }
            runCatching { db.gptMessageDao.insertList(listOf(answer)) }
        }
    }

    private fun onClearClick() {
        // Clearing pendingReply also lifts the send block left by a reply still being awaited.
        pendingReply = null
        // Rows are deleted on the disk executor; the observer then receives the emptied list and
        // clears the screen.
        App.instance.executors.diskIO.execute { App.instance.db.gptMessageDao.deleteByUserId(userId) }
    }
}
