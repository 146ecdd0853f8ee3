/*
 * Shows a paged introduction built from remote configuration, with a row of dot indicators that
 * follow the current page and a button that either advances or closes the screen. onActivityReady
 * binds the views and uses the item list and the launching intent's action to decide whether to
 * finish at once, record the shown walkthrough id, or relabel the button. It then builds the pager
 * adapter, one dot per item, and a page listener that recolors the dots. The dots list is filled
 * by the setup loop and read by the listener, so its order must match page order.
 */
package lanrozo.app.activities.walkthrough

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.AppPrefs
import lanrozo.app.util.RemoteConfig
import lanrozo.app.util.ViewPagerScroller
import adapters.WalkthroughTabAdapter

class WalkthroughActivity : BaseActivity() {
    companion object {
        private const val DOT_WIDTH = 10
        private const val DOT_HEIGHT = 10
        private const val DOT_MARGIN = 5
    }

    private lateinit var pager: ViewPager
    lateinit var adapter: WalkthroughTabAdapter
    lateinit var pageListener: ViewPager.OnPageChangeListener
    val dots: MutableList<AppCompatImageView> = mutableListOf()
    lateinit var dotsLayout: LinearLayout
    lateinit var continueButton: Button
    private var action: String? = null

    override fun shouldShowBackButton(): Boolean {
        return false
    }

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)

        setContentView(R.layout.activity_walkthrough)

        this.pager = findViewById<ViewPager>(R.id.pager)
        this.dotsLayout = findViewById<LinearLayout>(R.id.ly_dots)
        this.continueButton = findViewById<Button>(R.id.continue_bt)
        this.action = intent.action
        val walkthroughInfo = RemoteConfig.WalkthroughInfoConfig.value
        // With no items there is nothing to page through, so the screen reports RESULT_OK and
        // closes before any adapter or dot is created.
        if (walkthroughInfo.items.isEmpty()) {
            this.setResult(Activity.RESULT_OK)
            this.finish()
            return
        } else if ("SPLASH" == this.action) {
            // Only a launch whose action is "SPLASH" records this walkthrough's id as shown; any
            // other launch keeps the id unsaved and labels the button as done instead.
            AppPrefs.saveShownWalkthroughId(walkthroughInfo.id)
        } else {
            this.continueButton.setText(R.string.done)
        }

        this.adapter = WalkthroughTabAdapter(supportFragmentManager, walkthroughInfo)
        this.pager.adapter = adapter

        val pagesQty = walkthroughInfo.items.size
        // One dot per item, appended in page order so that index i in dots matches page i. For
        // example, 3 items give dots 0 to 2, with only dot 0 starting black.
        for (index in 0..pagesQty - 1) {
            val dot = AppCompatImageView(this)
            val dotWidth = AppPrefs.dpToPx(DOT_WIDTH)
            val dotHeight = AppPrefs.dpToPx(DOT_HEIGHT)
            val dotLayoutParams = LinearLayout.LayoutParams(dotWidth, dotHeight)
            if (index != 0) {
                // The first dot gets no left margin, so the spacing appears only between dots and
                // never before the first one.
                dotLayoutParams.leftMargin = AppPrefs.dpToPx(DOT_MARGIN)
            }
            dot.setLayoutParams(dotLayoutParams)
            if (index == 0) {
                dot.setImageResource(R.drawable.dot_black_circle)
            } else {
                dot.setImageResource(R.drawable.dot_gray_circle)
            }
            this.dotsLayout.addView(dot)
            this.dots.add(dot)
        }

        this.pageListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Every dot is repainted on each selection: the selected index turns black and all
            // others turn gray, so there is no need to remember which dot was black before.
            override fun onPageSelected(position: Int) {
                for (index in 0..dots.size - 1) {
                    if (position == index) {
                        dots[index].setImageResource(R.drawable.dot_black_circle)
                    } else {
                        dots[index].setImageResource(R.drawable.dot_gray_circle)
                    }
                }
            }
        }

        // Swap the pager's internal scroller for a custom one through reflection
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.setAccessible(true)
            val scroller = ViewPagerScroller(this.pager.context)
            mScroller.set(this.pager, scroller)
        } catch (e: Throwable) {
        }

        // Clearing first leaves this listener as the only one attached to the pager.
        this.pager.clearOnPageChangeListeners()
        this.pager.addOnPageChangeListener(this.pageListener)
        // Keeps up to four pages on each side of the current one alive.
        this.pager.setOffscreenPageLimit(4)
        this.pager.setCurrentItem(0)

        this.continueButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val nextPage = pager.currentItem + 1
                // On the last page the next index reaches the adapter's count. For example, with a
                // count of 3 and currentItem 2, nextPage is 3, so the walkthrough ends instead of
                // paging.
                if (nextPage >= adapter.count) {
                    pager.setVisibility(View.GONE)
                    dotsLayout.setVisibility(View.GONE)
                    continueButton.setVisibility(View.GONE)
                    // The content is hidden behind the dialog, and the result is only set and the
                    // activity finished once the dialog is dismissed.
                    ActivityDialogs.showDismissDialog(this@WalkthroughActivity, WalkthroughActivity::class.java.simpleName, DialogInterface.OnDismissListener { dialog ->
                        this@WalkthroughActivity.setResult(Activity.RESULT_OK)
                        this@WalkthroughActivity.finish()
                    })
                } else {
                    pager.setCurrentItem(pager.currentItem + 1, true)
                }
            }
        })
    }
}
