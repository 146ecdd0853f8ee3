package viewmodels

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import lanrozo.app.customview.MyProgressDialog

/**
 * Every BaseActivity's view model: it puts up and takes down the progress overlay. The overlay is
 * found again in the container by its tag, so no view outlives its activity here.
 */
open class BaseViewModel : ViewModel() {

    /** Lays the progress overlay over the container; while one is up, a second call adds none. */
    fun showProgress(container: ViewGroup) {
        if (container.findViewWithTag<View>(PROGRESS_TAG) == null) {
            MyProgressDialog.attach(container).tag = PROGRESS_TAG
        }
    }

    /** Takes the overlay away, whether the work ended well (isSuccess) or not. */
    fun dismissProgress(container: ViewGroup, isSuccess: Boolean) {
        container.findViewWithTag<View>(PROGRESS_TAG)?.let { container.removeView(it) }
    }

    private companion object {
        const val PROGRESS_TAG = "BaseViewModelProgress"
    }
}
