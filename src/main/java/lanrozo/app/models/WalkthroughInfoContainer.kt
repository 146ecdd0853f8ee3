/*
 * Decides whether the walkthrough identified by id may be shown after splash.
 */
package lanrozo.app.models

import d5.BS.TFNgMU
import lanrozo.app.util.AppFlavor
import lanrozo.app.util.AppPreferences

data class WalkthroughInfoContainer(
    val active: Boolean = false,
    val id: String = "a",
    val items: List<WalkthroughModel> = emptyList()
) {
    fun isConsistent(): Boolean {
        return items.isNotEmpty()
    }

    fun showableAfterSplash(): Boolean {
        // All four must hold: items present, active set, flavor not TFNgMU.YQZCBam, and id not yet
        // recorded as shown; the defaults fail on the first two.
        return isConsistent() && active && AppFlavor.flavor() != TFNgMU.YQZCBam && !AppPreferences.isWalkthroughShown(id)
    }
}
