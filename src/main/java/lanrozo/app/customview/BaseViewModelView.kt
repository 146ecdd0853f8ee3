/*
 * Base for custom linear layouts that inflate a layout chosen by the subclass into themselves
 * during construction and then let the subclass look up its child views. It also offers view-model
 * lookup and the host activity through a BaseInjector built from the view's context.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.ViewModel

import lanrozo.app.util.BaseInjector

abstract class BaseViewModelView @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var root: ViewGroup

    private val viewModelHelper = BaseInjector(context)
    open fun <T : ViewModel> getViewModel(clazz: Class<T>) = viewModelHelper.getViewModel(clazz)
    val baseActivity get() = viewModelHelper.getHostActivity()

    init {
        inflateLayout(context, attrs, defStyle)
    }

    /**
     * Called from init, so it runs inside the base constructor: a subclass's layoutRes and
     * bindViews run before that subclass's own property initializers. bindViews is skipped in the
     * layout editor preview.
     */
    protected open fun inflateLayout(context: Context, attrs: AttributeSet?, defStyle: Int) {
        this.attrs = attrs
        root = View.inflate(context, layoutRes, this) as ViewGroup
        if (!isInEditMode) {
            bindViews()
        }
    }

    abstract val layoutRes: Int
    abstract fun bindViews()

}
