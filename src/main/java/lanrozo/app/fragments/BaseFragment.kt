/*
 * Gives the app's fragments one lifecycle path: onCreateView inflates the subclass layout without
 * attaching it, and onViewCreated runs setupViews at once or posts it on the view after the delay.
 * A delayed run is skipped when the fragment is no longer added or has no view. findView,
 * setDataLoaded and requireBaseActivity read the current view or activity, so they belong in
 * setupViews and later.
 */
package lanrozo.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity

/**
 * Base of the app's fragments: inflates getLayoutResId() and calls setupViews() once the view
 * exists, after getDelayMillis() when that is above 0. The hosting activity must be a BaseActivity.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutResId(): Int

    abstract fun setupViews()

    open fun getTitle(): String = ""

    /**
     * A value of 0 or less runs setupViews inside onViewCreated.
     */
    open fun getDelayMillis(): Long = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a delay of 300, views are wired about 300 ms after the layout appears, so nothing
        // before then may expect setupViews to have run.
        if (getDelayMillis() > 0) view.postDelayed({ if (isAdded && getView() != null) setupViews() }, getDelayMillis())
        else setupViews()
    }

    /**
     * Uses requireView, so it throws when there is no view.
     */
    fun findView(id: Int): View = requireView().findViewById(id)

    /**
     * The cast throws if the host is any other activity.
     */
    fun requireBaseActivity(): BaseActivity = requireActivity() as BaseActivity

    /** Called before a load starts: marks the data as not loaded. */
    open fun onDataLoadStarted() {
        setDataLoaded(false)
    }

    /** A layout with R.id.progressBar shows it while the data is not loaded. */
    fun setDataLoaded(loaded: Boolean) {
        // Does nothing when there is no view or the layout has no progressBar.
        view?.findViewById<View>(R.id.progressBar)?.visibility = if (loaded) View.GONE else View.VISIBLE
    }
}
