/*
 * Adds what home pages share: a back-button flag that HomeTabContainerFragment reads and loading
 * calls passed to the hosting BaseActivity.
 */
package lanrozo.app.fragments

/**
 * A page shown in a home tab's R.id.rootView. The tab shows getTitle() and a back button unless
 * shouldShowBackButton() says no; showLoading/hideLoading use the activity's progress overlay.
 */
abstract class BaseHomePageFragment : BaseFragment() {

    open fun shouldShowBackButton(): Boolean = true

    fun showLoading() {
        requireBaseActivity().showLoading()
    }

    fun hideLoading(isSuccess: Boolean) {
        requireBaseActivity().hideLoading(isSuccess)
    }
}
