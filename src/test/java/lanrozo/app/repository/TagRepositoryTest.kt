/*
 * Checks TagRepository's quick tag selection and the SingleEventLiveData used for search results,
 * after the app start-up work has run. The first test chains adds and removes and expects the
 * in-memory list and the saved preference to agree. The second uses a hand-made LifecycleOwner to
 * show that a removed observer gets no more values.
 */
package lanrozo.app.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import lanrozo.app.testing.runAppStartWork
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.SingleEventLiveData
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagRepositoryTest {

    @Before
    fun appStarted() = runAppStartWork()

    @Test
    fun quickSelectionChangesAreAllKept() {
        // Called with no tags, so the selection starts empty.
        TagRepository.setTags()
        TagRepository.addTag("a")
        // The leading space is trimmed, so this tag is stored as "b".
        TagRepository.addTag(" b")
        TagRepository.removeTag("a")
        TagRepository.addTag("c")
        assertEquals(listOf("b", "c"), TagRepository.selectedTags.value)
        // The same list is written to preferences, not just kept in memory.
        assertEquals(listOf("b", "c"), AppPreferences.getSelectedTags())
    }

    @Test
    fun aRemovedResultObserverGetsNoMoreResults() {
        // As a screen observes the search results (tagFinderResult) and then lets them go.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // Set to RESUMED, so the observer counts as active and values are delivered at once.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val results = SingleEventLiveData<String>()
        val received = mutableListOf<String>()
        val observer = Observer<String> { received += it }
        results.observe(owner, observer)
        results.value = "first"
        results.removeObserver(observer)
        // Set after removeObserver, so it never reaches the list.
        results.value = "second"
        assertEquals(listOf("first"), received)
    }
}
