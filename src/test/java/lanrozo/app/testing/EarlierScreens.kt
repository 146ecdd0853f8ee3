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
    val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(this) as Iterable<*>
    observers.mapNotNull { entry ->
        val wrapper = (entry as Map.Entry<*, *>).value!!
        wrapper.javaClass.declaredFields.firstOrNull { it.name == "mOwner" }?.apply { isAccessible = true }?.get(wrapper) as? ComponentActivity
    }.filter { it.application !== RuntimeEnvironment.getApplication() }.distinct().forEach { removeObservers(it) }
}
