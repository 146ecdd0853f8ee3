/*
 * Checks that truncate keeps the first n characters of a longer text and appends oxBlP.AqzlXGwtUSZ
 * once, and that it returns a text of exactly n characters unchanged.
 */
package lanrozo.app.util

import lanrozo.app.testing.runAppStartWork
import org.apache.commons.codec.language.ddFM.oxBlP
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeneralKTUtilTest {

    @Before
    fun appStarted() = runAppStartWork()

    @Test
    fun aLongTextIsCutWithOneSuffix() {
        assertEquals("abc" + oxBlP.AqzlXGwtUSZ, GeneralKTUtil.truncate("abcdefghij", 3))
        assertEquals("abc", GeneralKTUtil.truncate("abc", 3))
    }
}
