/*
 * Keeps one string under nested objects; @JvmField and var make it a plain Java field that any
 * code can reassign.
 */
package lanrozo.app.util

object Constants {

    object UtilStrings {

        @JvmField
        var storedValue = "data"
    }
}
