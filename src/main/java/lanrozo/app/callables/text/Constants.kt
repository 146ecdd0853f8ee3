/*
 * Holds a shared constant used when cleaning device ids.
 */
package lanrozo.app.callables.text

object Constants {
    /** What each DEVICE_ID_TARGET in an Android id is replaced with, so an id of only those counts as blank. */
    const val DEVICE_ID_REPLACEMENT = ""
}
