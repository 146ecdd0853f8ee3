/*
 * Shows a caption and info line telling the user whether to post now on the currently selected
 * social platform. It uses post plan data taken from RemoteConfig at construction. The text is
 * filled once on creation. While the view is attached, it is refilled whenever the profile
 * LiveData emits. Tapping the clickable area asks the host HomePageActivity's view model to open
 * the post plan by posting true to openPostPlan.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import events.PlatformsEvents.PlatformsEvent
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.models.PostPlanModelContainer
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.RemoteConfig

class PostNowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
{
    private lateinit var content: ViewGroup
    private lateinit var textViewCaption: TextView
    private lateinit var textViewInfo: TextView
    private lateinit var lyClick: View

    private lateinit var data: PostPlanModelContainer

    private val baseActivityProvider: BaseInjector = BaseInjector(context)

    init {
        initView(context, attrs, defStyleAttr)
    }

    val baseActivity: BaseActivity
        get() = baseActivityProvider.getHostActivity()

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Read once here. Every later updateInfo call works from this same reference.
        data = RemoteConfig.PostPlanContentConfig.value

        content = inflate(context, R.layout.post_now_info_view, this) as ViewGroup
        textViewCaption = content.findViewById(R.id.tv_text_caption)
        textViewInfo = content.findViewById(R.id.tv_text_info)

        lyClick = content.findViewById(R.id.ly_click)

        // Initial fill from the current profile. Later refreshes arrive only through
        // platformsObserver, which is registered in onAttachedToWindow.
        updateInfo(App.app.dataRepository.profileData.platforms)

        lyClick.setOnClickListener { onLyClick(context, it) }
    }

    /**
     * The cast requires the view's context to be a HomePageActivity. Any other context throws
     * ClassCastException on tap.
     */
    private fun onLyClick(context: Context, view: View) {
        (context as HomePageActivity).homeViewModel.openPostPlan.postValue(true)
    }

    private val platformsObserver: Observer<PlatformsEvent> = Observer {
        onPlatformsChanged(it)
    }

    /**
     * The event payload is ignored. The platforms are reread from profile data so the text always
     * reflects the stored value.
     */
    private fun onPlatformsChanged(
        platformsEvent: PlatformsEvent
    ) {
        updateInfo(App.app.dataRepository.profileData.platforms)
    }

    private fun updateInfo(platforms: SocialPlatforms) {
        // A negative result selects the post-now texts. Otherwise the result is split into hours
        // and minutes for the wait message, for example 135 gives 2 and 15.
        val minutes: Int = data.findNextBestHourFor(platforms)
        if (minutes < 0) {
            textViewCaption.text = context.getString(R.string.post_now)
            textViewInfo.text = context.getString(
                R.string.post_now_info,
                platforms.title
            )
        } else {
            textViewCaption.text = context.getString(R.string.dont_post_now)
            textViewInfo.text = context.getString(
                R.string.dont_post_now_info,
                platforms.title,
                minutes / 60,
                minutes % 60
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Removing before observing keeps a single registration if attach happens twice. Using the
        // host activity as lifecycle owner limits delivery to when that activity is active.
        App.app.dataRepository.profileData.liveDataObject.removeObserver(platformsObserver)
        App.app.dataRepository.profileData.liveDataObject.observe(
            baseActivity,
            platformsObserver
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Attaching again observes again.
        App.app.dataRepository.profileData.liveDataObject.removeObserver(platformsObserver)
    }
}
