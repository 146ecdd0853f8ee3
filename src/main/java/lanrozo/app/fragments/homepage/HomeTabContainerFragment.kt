/*
 * Hosts one home tab's pages in its child fragment manager. setupViews adds the root page to
 * rootView only when none is there, so a restored tab keeps its pages, and registers a back
 * callback tied to the view's lifecycle. Back-stack changes, view setup and resume all call
 * updateHeader, which shows the header and enables the callback only while a pushed page is open
 * and the tab is resumed.
 */
package lanrozo.app.fragments.homepage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import hashtagmanager.app.R
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.fragments.BaseHomePageFragment

/**
 * A home tab that holds R.id.rootView: it starts with createRootFragment(), and the screens opened
 * into rootView (with back stack) get a header with their title and a back button.
 */
abstract class HomeTabContainerFragment : BaseFragment() {

    private lateinit var lyHeader: View
    private lateinit var tvTitle: TextView

    /**
     * Starts disabled; while enabled, system back pops one page of this tab instead of reaching
     * the activity.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            childFragmentManager.popBackStack()
        }
    }

    abstract fun createRootFragment(): Fragment

    override fun getLayoutResId() = R.layout.fragment_home_tab_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.addOnBackStackChangedListener { updateHeader() }
    }

    override fun setupViews() {
        lyHeader = findView(R.id.ly_header)
        tvTitle = findView(R.id.tv_title) as TextView
        findView(R.id.bt_back).setOnClickListener { childFragmentManager.popBackStack() }

        if (childFragmentManager.findFragmentById(R.id.rootView) == null) {
            // commitNow makes the root page findable right away, before updateHeader looks it up
            // below.
            childFragmentManager.beginTransaction().replace(R.id.rootView, createRootFragment()).commitNow()
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        updateHeader()
    }

    private fun updateHeader() {
        // The back-stack listener from onCreate can fire before setupViews or after the view is
        // gone, when the header views cannot be used.
        if (view == null) return
        val inScreen = childFragmentManager.backStackEntryCount > 0
        // Back is handled here only while this tab is shown and a screen is open in it.
        backCallback.isEnabled = inScreen && isResumed
        val current = childFragmentManager.findFragmentById(R.id.rootView)
        // Pages that are not BaseHomePageFragment always get a back button; a home page may turn
        // it off.
        val showBack = inScreen && (current !is BaseHomePageFragment || current.shouldShowBackButton())
        lyHeader.visibility = if (showBack) View.VISIBLE else View.GONE
        tvTitle.text = (current as? BaseFragment)?.getTitle() ?: ""
    }

    override fun onResume() {
        super.onResume()
        updateHeader()
    }

    override fun onPause() {
        super.onPause()
        // Keeps a paused tab from taking back presses.
        backCallback.isEnabled = false
    }
}
