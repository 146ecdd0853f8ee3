/*
 * Base of the paywall and the buy dialog. A subclass supplies the tag and layout, show adds the
 * dialog under that tag, and onCreateView inflates the layout. The subclass's onViewCreated calls
 * bindOnProductDetails so the product views re-bind whenever the store's details change. The
 * listener set through setDismissListener hears every dismiss.
 */
package dravirio.soc.src.buypage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import dravirio.soc.src.BillingLifecycle

/**
 * What the paywall and the buy dialog share: shown under [fragmentTag] with [layoutRes] at full
 * width, telling a dismiss listener, and binding the store's products again each time they change.
 */
abstract class BillingDialogFragment(private val fragmentTag: String, private val layoutRes: Int) : DialogFragment() {

    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun show(activity: AppCompatActivity) {
        show(activity.supportFragmentManager, fragmentTag)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    /** Calls [bind] with the view whenever the subscription or one-time product details change. */
    protected fun bindOnProductDetails(view: View, bind: (View) -> Unit) {
        val gpClient = BillingLifecycle.requireInstance()
        // Observers follow viewLifecycleOwner, so call this only once the view exists. Each
        // LiveData that already holds details binds at once, so bind may run twice.
        gpClient.subsProductDetails.observe(viewLifecycleOwner) { bind(view) }
        gpClient.inappProductDetails.observe(viewLifecycleOwner) { bind(view) }
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, once the dialog's window exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
