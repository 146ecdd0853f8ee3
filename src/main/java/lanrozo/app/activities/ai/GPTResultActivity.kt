/*
 * Loads one stored result by its id inside the activity's lifecycle scope. It then sets the title
 * from the result's type and gives the pager a one-page adapter built from that type and text. A
 * failed lookup is handled the same as a missing row: the screen closes without showing anything.
 */
package lanrozo.app.activities.ai

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import hashtagmanager.app.R
import kotlinx.coroutines.launch
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.fragments.homepage.gptresult.GptResultFragmentData

/**
 * Shows a saved AI tool result, the SavedDataEntity whose id comes in the "savedDataEntityId"
 * extra, in result pages. A missing id or a row no longer stored closes the screen.
 */
class GPTResultActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager2

    override fun getToolbarMode(): ToolbarMode = ToolbarMode.TITLE

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)
        setContentView(R.layout.activity_gpt_result)
        viewPager = findViewById(R.id.view_pager)

        val id = intent.getStringExtra("savedDataEntityId")
        if (id == null) {
            finish()
            return
        }
        lifecycleScope.launch {
            // runCatching turns a thrown database error into null, so a failed read and a deleted
            // row both reach the finish below.
            val entity = runCatching { App.instance.db.savedDataDao.getById(id) }.getOrNull()
            if (entity == null) {
                finish()
                return@launch
            }
            title = getString(entity.type.title)
            viewPager.adapter = GptResultPagerAdapter(this@GPTResultActivity, listOf(GptResultFragmentData(entity.type, entity.text)))
        }
    }
}
