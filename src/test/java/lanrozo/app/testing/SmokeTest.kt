package lanrozo.app.testing

import org.robolectric.RuntimeEnvironment
import lanrozo.app.App
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun appStarts() {
        val app = RuntimeEnvironment.getApplication() as App
        assertNotNull(app.db)
    }
}
