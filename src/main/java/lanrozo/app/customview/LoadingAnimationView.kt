/*
 * An image view that plays a begin or finish animated vector drawable. A loading flag keeps a
 * second startLoading from restarting the begin animation while one is running.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import hashtagmanager.app.R

class LoadingAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseViewModelView(context, attrs, defStyleAttr) {

    override val layoutRes: Int
        get() = R.layout.view_loading_animation

    private lateinit var imageView: AppCompatImageView

    private var loading = false

    override fun bindViews() {
        imageView = findViewById(R.id.load_animation)
    }

    /**
     * Returns true only when this call started loading. While loading is set, it returns false and
     * plays nothing.
     */
    fun startLoading(): Boolean {
        val shouldRun = !loading
        if (shouldRun) {
            loading =  true
            playAnimation(R.drawable.avd_loading_begin)

        }
        return shouldRun
    }

    /**
     * Plays the finish animation and clears the flag even if startLoading was never called.
     */
    fun finishLoading() {
        playAnimation(R.drawable.avd_loading_finish)
        loading =  false
    }

    private fun playAnimation(animationRes: Int) {
        val animation = AnimatedVectorDrawableCompat.create(context, animationRes)
        imageView.setImageDrawable(animation)
        // The !! throws if create returned null for the resource.
        animation!!.start()
    }
}
