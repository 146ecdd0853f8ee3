/*
 * Holds three strings as mutable fields that Java reads directly.
 */
package lanrozo.app.util.Fal

object qfLgxZlJZtxr {

    @JvmField
    var XcT = "RemoteConfigFetcher"

    @JvmField
    var CumtNGmLvJTynN = "appStartCacheSeconds"

    @JvmField
    var DRSyDHmo = "hashtagsai-captionToTag"
}
