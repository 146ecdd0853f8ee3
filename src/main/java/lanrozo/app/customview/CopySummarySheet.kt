package lanrozo.app.customview

import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import dialogs.ActivityDialogs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.fragments.dialogs.PickerContent
import lanrozo.app.fragments.dialogs.PickerDialog
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.RemoteConfig
import lanrozo.app.util.HashtagCopier
import lanrozo.app.util.extensions.SlideAnimations
import lanrozo.app.util.extensions.SlideDirection
import lanrozo.app.util.extensions.SlideType
import events.PlatformsEvents
import kotlin.math.max
import kotlin.math.pow

/**
 * Custom view for the copy summary bottom sheet.
 * Displays copied tags, platform options, and a preview.
 */
class CopySummarySheet(private val tags: List<String>?) {

    companion object {
        /**
         * Shows the copy summary bottom sheet in the given activity.
         * Removes any existing sheet before adding a new one.
         *
         * @param baseActivity The base activity to attach the sheet to.
         */
        fun show(baseActivity: BaseActivity, list: List<String>? = null) {
            val viewTag = "CopySummaryBottomSheetView"
            val oldView = baseActivity.getRootLayout().findViewWithTag<ViewGroup>(viewTag)
            baseActivity.getRootLayout().removeView(oldView)
            CopySummarySheet(list).createView(baseActivity)
        }
    }

    private lateinit var bottomFixLayout: ViewGroup
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var copyIcon: ImageView
    private lateinit var headerText: TextView
    private lateinit var headerIcon: ImageView
    private lateinit var platformTitleText: TextView
    private lateinit var platformDescText: TextView
    private lateinit var platformIcon: ImageView
    private lateinit var platformClickLayout: ViewGroup
    private lateinit var platformPickersLayout: LinearLayout
    private lateinit var mainPlatformLayout: ViewGroup
    private lateinit var platformMainLayout: LinearLayout
    private lateinit var closeButton: ImageButton
    private lateinit var topScrollView: NestedScrollView
    private lateinit var copyPreviewText: TextView
    private lateinit var copyPreviewScroll: ScrollView
    private lateinit var freeExpText: TextView
    private lateinit var headerExpText: TextView
    private lateinit var openPlatformButton: MaterialButton

    private var screenHeight = 0
    private var headerIconRight = 0f
    private var headerIconBottom = 0f

    val isTagsMissing: Boolean
        get() = tags == null

    /**
     * Refreshes the platform views when the platform settings change.
     */
    private val platformObserver = Observer<PlatformsEvents.PlatformsEvent> {
        val platform = App.app.dataRepository.profileData.platforms
        updatePlatform(platform)
    }

    /**
     * Refreshes the platform views when the flag turns true.
     */
    private val freeTrialObserver = Observer<Boolean> { value ->
        if (value) {
            updatePlatform(App.app.dataRepository.profileData.platforms)
        }
    }

    /**
     * While the sheet shows, a platform or copy option change formats and copies the tags again.
     * The values the LiveData replay when the observer is added are the ones the sheet opened with.
     */
    private var copyTextObserved = false
    private val copyTextObserver = Observer<Any?> {
        if (copyTextObserved && copyPreviewText.isAttachedToWindow) updateCopyPreview(App.app.dataRepository.profileData.platforms)
    }

    /**
     * Inflates and sets up the copy summary sheet view in the given activity.
     *
     * @param baseActivity The base activity to attach the view to.
     */
    private fun createView(baseActivity: BaseActivity) {
        // Add CoordinatorLayout to root
        val coordinatorLayout = CoordinatorLayout(baseActivity).apply {
            // Full-screen and clickable, so touches do not reach views beneath it. A tap here can
            // set STATE_HIDDEN, and onStateChanged turns that into removal.
            isClickable = true
            setOnClickListener {
                if (bottomSheetBehavior.isHideable()) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
            }
            // Must match the tag searched for in show(), or an old sheet would not be removed
            // before a new one is added.
            tag = "CopySummaryBottomSheetView"
            translationZ = 40f
        }
        baseActivity.getRootLayout().addView(coordinatorLayout)
        (coordinatorLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Inflate bottom sheet view
        val view = View.inflate(baseActivity, R.layout.view_copy_summary_bottom_sheet, null) as ViewGroup
        coordinatorLayout.addView(view)
        // Look up the sheet's views
        bottomFixLayout = view.findViewById(R.id.ly_bottom_fix)
        copyIcon = view.findViewById(R.id.ic_copy_done)
        headerText = view.findViewById(R.id.tv_header)
        headerIcon = view.findViewById(R.id.ic_copy_header)
        freeExpText = view.findViewById(R.id.tv_free_exp)
        headerExpText = view.findViewById(R.id.tv_header_exp)
        platformMainLayout = view.findViewById(R.id.ly_platform_main)
        topScrollView = view.findViewById(R.id.ly_top_to_show)
        platformTitleText = view.findViewById(R.id.tv_platform_title)
        platformDescText = view.findViewById(R.id.tv_platform_desc)
        platformIcon = view.findViewById(R.id.iv_platform_icon)
        mainPlatformLayout = view.findViewById(R.id.rl_main_platform)
        platformPickersLayout = view.findViewById(R.id.ly_platform_pickers)
        platformClickLayout = view.findViewById(R.id.ly_platform_click)
        closeButton = view.findViewById(R.id.close)
        copyPreviewText = view.findViewById(R.id.tv_copy_view)
        copyPreviewScroll = view.findViewById(R.id.copy_nested)
        openPlatformButton = view.findViewById(R.id.bt_open_platform)

        // Read once here. If the root container has not been laid out yet this is 0, and every
        // offset below uses this stored value.
        screenHeight = baseActivity.getRootLayout().height
        val doneAnimationDrawable =
            AnimatedVectorDrawableCompat.create(baseActivity, R.drawable.avd_done)
        // Show the remaining free hashtags count
        freeExpText.text = Html.fromHtml(
            App.app.getString(
                R.string.hashtags_free_left,
                max(
                    0,
                    (RemoteConfig.RetryCountConfig.value.toInt()) - AppPreferences.getCopyCount()
                )
            ),
            Html.FROM_HTML_MODE_COMPACT
        )
        if (ActivityDialogs.isPremium())
            freeExpText.visibility = View.INVISIBLE // Hide for pro users

        // If tags are missing, hide fixed bottom layout, else animate preview in
        if (isTagsMissing) {
            bottomFixLayout.visibility = View.GONE
        } else {
            SlideAnimations.slide(
                view,
                SlideDirection.UP,
                SlideType.SHOW,
                500
            )
            // Scrolls through the preview after 300 ms. It is skipped if the activity is finishing
            // by then.
            copyPreviewScroll.postDelayed({
                if (!baseActivity.isFinishing) copyPreviewScroll.smoothScrollBy(0, copyPreviewText.height)
            }, 300)
            // Stops parents from intercepting, so dragging inside the preview scrolls the text
            // instead of moving the sheet. Returning false lets the ScrollView still handle the
            // touch.
            copyPreviewScroll.setOnTouchListener { v, _ ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                false
            }
        }
        // Kept above the coordinator's translationZ of 40 so the sheet draws over it.
        view.translationZ = 50f
        (view.layoutParams as CoordinatorLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        bottomSheetBehavior = BottomSheetBehavior<View>(baseActivity, null)
        bottomSheetBehavior.setState(if (isTagsMissing) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED)
        bottomSheetBehavior.setPeekHeight(AppPreferences.dpToPx(390))
        bottomSheetBehavior.setHideable(!isTagsMissing)
        bottomSheetBehavior.setDraggable(!isTagsMissing)
        (view.layoutParams as CoordinatorLayout.LayoutParams).setBehavior(bottomSheetBehavior)
        view.requestLayout()

        bottomFixLayout.translationY = (-(screenHeight - bottomSheetBehavior.getPeekHeight())).toFloat()
        copyIcon.translationY = (-(screenHeight - bottomSheetBehavior.getPeekHeight())).toFloat()

        // Posted before the onSlide calls below, so on the main queue it runs first. Until it
        // runs, headerIconRight and headerIconBottom stay 0.
        headerIcon.post {
            headerIconRight = headerIcon.x + headerIcon.width
            headerIconBottom = headerIcon.y + headerIcon.height
        }

        closeButton.setOnClickListener {
            baseActivity.getRootLayout().removeView(coordinatorLayout)
        }

        updatePlatform(App.app.dataRepository.profileData.platforms)
        platformClickLayout.setOnClickListener {
            PickerDialog.newInstance(
                    PickerContent(
                        App.app.getString(R.string.platform_pick_txt),
                        SocialPlatforms.all().map {
                            PickerAdapterInfoData(
                                it.title,
                                it.description,
                                it.value,
                                it.drawable
                            )
                        },
                        App.app.dataRepository.profileData.platforms.value
                    )
                ) { chosenId ->
                    val socialPlat =
                        SocialPlatforms.values().firstOrNull { it.value == chosenId }
                            ?: SocialPlatforms.INSTA
                    // Reselecting the current platform does not call setPlatform.
                    if (socialPlat.value != App.app.dataRepository.profileData.platforms.value)
                        App.app.dataRepository.profileData.setPlatform(socialPlat)
                }
                .show(baseActivity)
        }

        // Starts hidden. onSlide sets it to 1 − fadeOutAlpha, so it fades in as the copy icon fades out.
        platformMainLayout.alpha = 0f

        copyIcon.postDelayed({
            if (!baseActivity.isFinishing) {
                copyIcon.setImageDrawable(doneAnimationDrawable)
                doneAnimationDrawable?.start()
            }
        }, 400)

        /**
         * Bottom sheet state and slide callback.
         * Handles UI transitions and layout updates during sheet interactions.
         */
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

            /**
             * Called when the sheet's position changes.
             *
             * @param bottomSheet The bottom sheet view.
             * @param progress Progress (0.0 to 1.0) of the slide.
             *
             * Animates and updates UI elements based on the sheet's position.
             */
            override fun onSlide(bottomSheet: View, progress: Float) {
                val p = progress.toDouble()
                // Falls from 1 at p = 0 through about 0.72 at p = 0.5 to 0 at p = 0.95, since
                // fadeOutAlpha = (0.95² − p²) / 0.95². Beyond 0.95 the formula would go negative, so it
                // is pinned to 0.
                val fadeOutAlpha: Float = when {
                    p > 0.95 ->
                        0f

                    else ->
                        ((1 / 0.95.pow(2)) * (-p.pow(2).toFloat() + 0.95.pow(2))).toFloat()
                }
                // Dips in the middle of the slide and is 1 at both ends: (((p − 0.5)² + 0.15) /
                // 0.4) gives 1 at p = 0, 0.375 at p = 0.5 and 1 at p = 1. The lowest point matches
                // the header string swap at p > 0.5 below.
                val headerTextAlpha = ((1 / (0.5.pow(2) + 0.15)) * ((p - 0.5).pow(2) + 0.15)).toFloat()
                val startTransY = 1f.minus(progress)

                // Scales the starting offset set after the behaviour was attached. At progress 0
                // it equals that offset, and at progress 1 it is 0.
                bottomFixLayout.translationY = (-(screenHeight - bottomSheetBehavior.getPeekHeight()) * startTransY)

                val imageStartY = (-(screenHeight - bottomSheetBehavior.getPeekHeight()) * startTransY)
                // Moves the icon on by half the same distance times progress. At progress 1 its
                // translation is −0.5 × (screenHeight − getPeekHeight()).
                copyIcon.translationY = imageStartY - ((screenHeight - bottomSheetBehavior.getPeekHeight()) * progress * 0.5f)
                copyIcon.alpha = fadeOutAlpha
                copyIcon.scaleY = 1f + (progress) / 2
                copyIcon.scaleX = 1f + (progress) / 2

                freeExpText.alpha = fadeOutAlpha
                headerExpText.alpha = fadeOutAlpha
                headerIcon.translationX = -(headerIconRight - headerText.x + AppPreferences.dpToPx(10)) * progress
                val headerBottom = headerIconBottom - headerText.y
                val headerLocalTopAbs = headerBottom - headerText.height
                // Subtracts half the height difference so the icon ends vertically centred on the
                // text. The difference is Int, so the halving rounds toward zero.
                val headerLocalTopTarget = headerLocalTopAbs - ((headerIcon.height - headerText.height) / 2)
                headerIcon.translationY = headerLocalTopTarget * -1 * progress
                headerText.alpha = headerTextAlpha
                headerText.text = baseActivity.getString(
                    if (p > 0.5) R.string.customize_copied_tags else R.string.hashtags_copied
                )
                // Text size is 16sp above the midpoint and 20sp below it, swapping together with
                // the string.
                val textSizeSp = if (p > 0.5) 16f else 20f
                headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)

                if (p < 0.1) {
                    topScrollView.visibility = View.GONE
                } else {
                    topScrollView.visibility = View.VISIBLE
                }

                platformMainLayout.alpha = 1f - fadeOutAlpha
                val topScrollLayoutParams = topScrollView.layoutParams as ViewGroup.MarginLayoutParams
                val scrollTopMargin = screenHeight - bottomSheetBehavior.getPeekHeight()
                val maxValue = scrollTopMargin + copyIcon.height + AppPreferences.dpToPx(30)
                if (isTagsMissing) {
                    topScrollLayoutParams.bottomMargin = AppPreferences.dpToPx(16)
                } else {
                    // Height grows from 0 to maxValue with progress. Without tags the inflated
                    // height is kept and only the bottom margin is set.
                    topScrollLayoutParams.height = (maxValue * progress).toInt()
                }
                topScrollView.layoutParams = topScrollLayoutParams
                platformMainLayout.translationY = -((1f.minus(progress)) * maxValue)

                // The close button is shown only when the sheet is almost fully expanded.
                if (progress > 0.99f) {
                    closeButton.visibility = View.VISIBLE
                } else {
                    closeButton.visibility = View.GONE
                }
            }

            /**
             * Called when the sheet's state changes.
             *
             * @param bottomSheet The bottom sheet view.
             * @param newState The new state of the sheet.
             *
             * Removes the sheet from the activity if hidden.
             */
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A hidden sheet is removed from the root, so show() has to build a new instance
                // to display it again.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    baseActivity.getRootLayout().removeView(coordinatorLayout)
                }
            }
        }

        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        if (isTagsMissing) {
            // Applied twice, on the next frame and again after 100 ms, so the values read from
            // view sizes are applied again once the sheet has had time to lay out.
            view.post {
                bottomSheetCallback.onSlide(view, 1f)
            }
            view.postDelayed({
                bottomSheetCallback.onSlide(view, 1f)
            }, 100)
        } else {
            // Runs once at 0.101, just above the 0.1 threshold, so topScrollView is made visible
            // and sized. The 0f call 10 ms later then hides it and resets every slide-driven
            // property to the collapsed values.
            view.post {
                bottomSheetCallback.onSlide(view, 0.101f)
            }
            view.postDelayed({
                bottomSheetCallback.onSlide(view, 0f)
            }, 10)
        }

        openPlatformButton.setOnClickListener {
            App.app.dataRepository.profileData.platforms.openPlatform(baseActivity)
        }

        headerIcon.setOnClickListener {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                view.post {
                    bottomSheetCallback.onSlide(view, 1f)
                }
                view.postDelayed({
                    bottomSheetCallback.onSlide(view, 1f)
                }, 100)
            }
        }

        updateCopyPreview(App.app.dataRepository.profileData.platforms)

        App.app.dataRepository.profileData.liveDataObject.removeObserver(platformObserver)

        App.app.dataRepository.profileData.liveDataObject.observe(baseActivity, platformObserver)

        App.app.dataRepository.refreshTrigger().removeObserver(freeTrialObserver)

        App.app.dataRepository.refreshTrigger().observe(baseActivity, freeTrialObserver)

        App.app.dataRepository.profileData.liveDataObject.observe(baseActivity, copyTextObserver)
        App.app.dataRepository.getRecentHashtagsChanged().observe(baseActivity, copyTextObserver)
        copyTextObserved = true

        // A closed or hidden sheet is taken off the screen for good, and its observers go with it.
        coordinatorLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                App.app.dataRepository.profileData.liveDataObject.removeObserver(platformObserver)
                App.app.dataRepository.profileData.liveDataObject.removeObserver(copyTextObserver)
                App.app.dataRepository.refreshTrigger().removeObserver(freeTrialObserver)
                App.app.dataRepository.getRecentHashtagsChanged().removeObserver(copyTextObserver)
            }
        })

    }

    /**
     * Updates the UI and copy options for the selected social platform.
     *
     * @param platform The selected platform.
     */
    private fun updatePlatform(platform: SocialPlatforms) {
        platformTitleText.text = platform.title
        platformDescText.text = platform.description
        platformIcon.setImageResource(platform.drawable)

        openPlatformButton.setIconResource(platform.drawable)
        openPlatformButton.text = App.app.getString(R.string.open_platform, platform.title)

        // Cleared first, because this runs on every platform change and would otherwise stack
        // duplicate option views.
        platformPickersLayout.removeAllViews()
        for (copyOption in platform.copyOptions) {
            platformPickersLayout.addView(
                copyOption.createView(
                    platformTitleText.context as BaseActivity,
                    tags ?: emptyList()
                )
            )
        }
    }

    /**
     * Shows the copy preview for the current platform, copies it to the clipboard
     * and refreshes the platform views.
     *
     * @param platform The selected platform.
     */
    private fun updateCopyPreview(platform: SocialPlatforms) {
        // With no tags or an empty list nothing is previewed or copied, and the platform views are
        // not refreshed here.
        if (!isTagsMissing && !tags.isNullOrEmpty()) {
            val copiedTags = HashtagCopier.createCopyText(tags, platform)
            copyPreviewText.text = copiedTags
            // Side effect: every call copies the formatted text to the clipboard, including the
            // one made when the sheet opens.
            HashtagCopier.copyToClipboard(App.app.getString(R.string.app_name_), copiedTags)
            // Delayed so the new text has been measured before its height is compared.
            copyPreviewText.postDelayed({
                alignPreviewText()
            }, 100)
            updatePlatform(platform)
        }
    }

    /**
     * Centres the preview text vertically when it is shorter than its scroll container.
     */
    private fun alignPreviewText() {
        if (copyPreviewText.height < copyPreviewScroll.height) {
            // Centres short text, e.g. a scroll height of 200 and text height of 120 give an
            // offset of 40.
            copyPreviewText.translationY = (copyPreviewScroll.height - copyPreviewText.height) / 2f
        } else {
            copyPreviewText.translationY = 0f
        }
    }

}
