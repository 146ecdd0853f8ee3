package lanrozo.app.util

import android.os.Looper
import org.apache.commons.codec.language.ddFM.oxBlP
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeneralKTUtilTest {

    /** The app's start work runs first, as on a device (billing connects, and stays connected for later tests). */
    @Before
    fun appStarted() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aLongTextIsCutWithOneSuffix() {
        assertEquals("abc" + oxBlP.AqzlXGwtUSZ, GeneralKTUtil.truncate("abcdefghij", 3))
        assertEquals("abc", GeneralKTUtil.truncate("abc", 3))
    }
}
