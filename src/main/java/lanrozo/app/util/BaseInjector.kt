package lanrozo.app.util

import android.content.Context
import android.view.ContextThemeWrapper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import lanrozo.app.activities.BaseActivity

/**
 * Caches view models by class name. They are scoped to the host activity, so every user of the
 * same activity shares one instance.
 */
class BaseInjector(context: Context) {
    val viewModels: MutableMap<String, ViewModel> = mutableMapOf()
    /**
     * Resolved on first use. Only the context itself or the base of one ContextThemeWrapper is
     * tried, and anything else throws ClassCastException.
     */
    val activity: BaseActivity by lazy {
        // Try casting directly to BaseActivity
        try {
            context as BaseActivity
        } catch (e: Throwable) {
            // Handle the case where context wasn't an Activity Context
            try {
                // If context is ContextThemeWrapper, cast its base context to BaseActivity
                val contextWrapper = context as ContextThemeWrapper
                contextWrapper.baseContext as BaseActivity
            } catch (e: Throwable) {
                // Throw an exception if casting fails (this may happen if context is an Application Context or irrelevant Context)
                throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
            }
        }
    }

    fun getHostActivity(): BaseActivity {
        return activity
    }

    fun <T : ViewModel> getViewModel(clazz: Class<T>): T {
        // The entry stored under clazz.name was created from clazz, so the cast below matches.
        if(viewModels[clazz.name] == null) {
            viewModels[clazz.name] = ViewModelProvider(getHostActivity()).get(clazz)
        }
        return viewModels[clazz.name] as T
    }
}
