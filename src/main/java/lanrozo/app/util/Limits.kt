/*
 * Reads the limit from the remote config on each call rather than caching it.
 */
package lanrozo.app.util

object Limits {
    /** The longest text kept before GeneralKTUtil.truncate cuts it: the remote content limit. */
    fun maxTextLength(): Int = RemoteConfig.MaxContentLimitConfig.value
}
