/*
 * Removes what earlier Robolectric tests in the same process left on an app-wide LiveData, working
 * on its private fields by reflection. Observers owned by activities of an earlier Application are
 * unhooked. A value that is still pending from an earlier post is delivered by running LiveData's
 * own post runnable.
 */
package lanrozo.app.testing

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment

/**
 * Removes this app-wide LiveData's observers that belong to screens of earlier tests (another App).
 * Nothing stops those screens, so they stay active for ever and would take the events meant for
 * this test's screen.
 */
fun LiveData<*>.dropEarlierTestsScreens() {
    // mObservers is iterated as map entries whose values are observer wrappers. Only a wrapper
    // with an mOwner field that holds a ComponentActivity yields an owner. Wrappers without that
    // field, or with another kind of owner, drop out in mapNotNull.
    val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(this) as Iterable<*>
    observers.mapNotNull { entry ->
        val wrapper = (entry as Map.Entry<*, *>).value!!
        wrapper.javaClass.declaredFields.firstOrNull { it.name == "mOwner" }?.apply { isAccessible = true }?.get(wrapper) as? ComponentActivity
    }.filter { it.application !== RuntimeEnvironment.getApplication() }.distinct().forEach { removeObservers(it) }
}

/**
 * Delivers a value that an earlier test posted to this app-wide LiveData but Robolectric dropped
 * with the main looper's queue at that test's end; until then the LiveData takes no new posts.
 */
fun LiveData<*>.deliverDroppedPost() {
    fun field(name: String) = LiveData::class.java.getDeclaredField(name).apply { isAccessible = true }
    // The pending value is compared by identity with the NOT_SET sentinel, so the runnable runs
    // only while a post is outstanding.
    if (field("mPendingData").get(this) !== field("NOT_SET").get(null)) (field("mPostValueRunnable").get(this) as Runnable).run()
}
