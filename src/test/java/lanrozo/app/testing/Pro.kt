/*
 * Clears the test billing's purchases, has the app's client query again, then idles until the app
 * stops reporting Pro.
 */
package lanrozo.app.testing

import com.android.billingclient.api.BillingClient
import dialogs.ActivityDialogs
import lanrozo.app.App

/** Puts the app behind the Pro check again: the billing stand-in forgets earlier tests' purchases, and the app asks it anew. */
fun withoutPurchases() {
    BillingClient.clearPurchasesForTest()
    App.getInstance().gpClient.queryExistingPurchases()
    idleUntil("no Pro") { !ActivityDialogs.isPremium() }
}
