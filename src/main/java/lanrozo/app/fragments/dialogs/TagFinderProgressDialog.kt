/*
 * Shows a progress dialog while the activity-scoped TagFinderViewModel runs a tag search.
 * setupViews schedules each remote-config message at its start second and shows an underlined
 * minimize button after a flavor-dependent delay, all on one Handler. A change in searchFinished,
 * or a tap on minimize, clears that Handler and dismisses. Minimizing first posts the messages
 * still due to the view model. onDismiss clears the Handler again, so no queued post runs after
 * the dialog is gone.
 */
package lanrozo.app.fragments.dialogs

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import hashtagmanager.app.R
import lanrozo.app.customview.MyProgressDialog
import lanrozo.app.models.ProgressRemoteData
import lanrozo.app.models.ProgressRemoteDataContainer
import lanrozo.app.util.AppFlavor
import lanrozo.app.util.RemoteConfig
import viewmodel.TagFinderViewModel
import java.util.concurrent.TimeUnit

class TagFinderProgressDialog : BaseDialogFragment() {

    /**
     * Read once when the fragment is built, so the scheduled messages and the list searched in
     * onMinimizeClick are the same.
     */
    private val dataContainer: ProgressRemoteDataContainer = RemoteConfig.ProgressMessagesConfig.value

    private lateinit var loadingText: TextView
    private lateinit var progressBar: MyProgressDialog
    private lateinit var minimizeButton: Button

    /**
     * The no-argument Handler runs its posts on the looper of the thread that builds the fragment.
     */
    private val handler = Handler()

    private val viewModel: TagFinderViewModel by activityViewModels()

    override fun getLogTag() = "TagFinderProgress"
    override fun getLayoutResId() = R.layout.dialog_tag_find

    override fun setupViews() {
        loadingText = findView(R.id.tv_progress) as TextView
        progressBar = findView(R.id.progressBar) as MyProgressDialog
        minimizeButton = findView(R.id.tb_minimize) as Button

        minimizeButton.visibility = View.GONE

        minimizeButton.paintFlags = minimizeButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Each message is shown once its start second has passed
        for (data in dataContainer.messages) {
            // A start of 5 gives a 5000 ms delay, and a later message replaces the text of an
            // earlier one.
            handler.postDelayed({ showMessage(data) }, TimeUnit.SECONDS.toMillis(data.start.toLong()))
        }
        handler.postDelayed({ showMinimizeButton() }, AppFlavor.getMinimizeDelay())

        minimizeButton.setOnClickListener { onMinimizeClick(it) }

        viewModel.searchFinished.observe(this) { onFinishChanged(it) }
    }

    private fun onMinimizeClick(view: View) {
        val allMessages = dataContainer.messages

        // With five messages and the third on screen, the index is 2 and subList(2, 5) passes
        // three messages, including the current one; if nothing matches, the index is -1 and the
        // whole list is passed.
        val currentIndex = allMessages.indexOfFirst { it.text == loadingText.text }

        val from = if (currentIndex < 0) 0 else currentIndex

        // Messages from the one on screen onward are handed to the view model
        viewModel.remainingMessages.postValue(allMessages.subList(from, allMessages.size))

        // All pending posts on this handler are dropped so no message or button update runs after
        // dismiss().
        handler.removeCallbacksAndMessages(null)
        dismiss()
    }

    /**
     * Any value from searchFinished, whether true, false or null, closes the dialog, because
     * finished is not read.
     */
    private fun onFinishChanged(finished: Boolean?) {
        handler.removeCallbacksAndMessages(null)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        handler.removeCallbacksAndMessages(null)
    }

    private fun showMessage(message: ProgressRemoteData) {
        // Posts may run late, so views are only touched when isAdded holds.
        if (isAdded) {
            loadingText.text = message.text
        }
    }

    private fun showMinimizeButton() {
        if (isAdded) {
            minimizeButton.visibility = View.VISIBLE
        }
    }
}
