/*
 * Gives the app's dialogs the same inflate-then-setupViews path as BaseFragment plus a fixed tag.
 * show(activity) adds the dialog to the activity's supportFragmentManager under getLogTag(), and
 * onDismiss runs the framework's own handling first and then the one stored listener.
 */
package lanrozo.app.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import lanrozo.app.activities.BaseActivity

/**
 * Base of the app's dialogs: inflates getLayoutResId(), calls setupViews() once the view exists,
 * and is shown over a BaseActivity under getLogTag().
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Only the latest listener is kept, in a plain field, so it is not restored when the dialog is
     * recreated.
     */
    private var dismissListener: (() -> Unit)? = null

    abstract fun getLogTag(): String

    abstract fun getLayoutResId(): Int

    abstract fun setupViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun findView(id: Int): View = requireView().findViewById(id)

    /**
     * The cast throws if the host is not a BaseActivity.
     */
    fun getBaseActivity(): BaseActivity = requireActivity() as BaseActivity

    fun show(activity: BaseActivity) {
        show(activity.supportFragmentManager, getLogTag())
    }

    /** The listener runs once the dialog is dismissed. */
    fun onDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }
}
