/*
 * A Robolectric shadow that answers every Play services availability check with the shared result.
 */
package lanrozo.app.testing

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The host's part: Play services are present and current, as on a device that has them, unless a test sets [result]. */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = result

    companion object {
        /**
         * This value is process-wide and nothing here resets it, so a test that changes it affects
         * later tests.
         */
        var result = ConnectionResult.SUCCESS
    }
}
