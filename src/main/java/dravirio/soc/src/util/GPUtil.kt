/*
 * Small helpers the billing code shares: the Gson instance, pixel conversion and rounding.
 */
package dravirio.soc.src.util

import android.content.res.Resources
import com.google.gson.Gson
import lanrozo.app.util.GeneralKTUtil
import kotlin.math.roundToInt

object GPUtil {

    /** The token filter of BillingLifecycle.getTokenProducts is always on in this app. */
    fun isFilterDisabled(): Boolean = false

    fun getGson(): Gson = GeneralKTUtil.gson

    /**
     * Uses the system display density: 300 dp at density 2.75 gives 825 px.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun roundToInt(value: Double): Int = value.roundToInt()
}
