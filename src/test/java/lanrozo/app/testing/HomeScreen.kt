/*
 * A JUnit rule that builds the home activity with Robolectric's setup and keeps its controller, so
 * that the activity can be torn down after the test.
 */
package lanrozo.app.testing

import lanrozo.app.activities.homepage.HomePageActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Opens home as the app does; after the test the screen goes, as a user leaving it, and takes no more app events. */
class HomeScreen : ExternalResource() {
    private var controller: ActivityController<HomePageActivity>? = null

    fun open(): HomePageActivity =
        Robolectric.buildActivity(HomePageActivity::class.java).also { controller = it }.setup().get()

    override fun after() {
        // The teardown follows lifecycle order. When open was never called the controller is null,
        // and the safe calls do nothing.
        controller?.pause()?.stop()?.destroy()
    }
}
