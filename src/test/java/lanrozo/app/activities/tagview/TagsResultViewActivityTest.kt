/*
 * Opens the tag result screen with a history tag set and an empty list of related collections,
 * then waits until the list holds more than its header row. This shows that the screen fetches
 * related collections itself when its input brings none.
 */
package lanrozo.app.activities.tagview

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.TagSetREntity
import lanrozo.app.testing.idleUntil
import lanrozo.app.util.GeneralKTUtil
import models.TagEntry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TagsResultViewActivityTest {

    @Test
    fun relatedCollectionsAreFetchedWhenNoneCame() {
        // The splash is created first, as in the other screen tests, before the screen under test
        // starts.
        Robolectric.buildActivity(SplashActivity::class.java).create()
        val set = TagSetREntity(title = "#coffee", source = ETagSetSource.APP_CREATED, type = ETagSetType.HISTORY,
            tags = listOf(TagEntry("#coffee"), TagEntry("#breakfast")), originalTagString = "#coffee #breakfast")
        val intent = Intent(RuntimeEnvironment.getApplication(), TagsResultViewActivity::class.java)
            .putExtra("input", GeneralKTUtil.gson.toJson(TagsResultViewActivityInput(set, emptyList())))
        val list = Robolectric.buildActivity(TagsResultViewActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.recyclerView)
        // The header row, then the collections that hashtagsv2-relatedCollections gave for #coffee.
        idleUntil("related collections") { list.adapter!!.itemCount > 1 }
    }
}
