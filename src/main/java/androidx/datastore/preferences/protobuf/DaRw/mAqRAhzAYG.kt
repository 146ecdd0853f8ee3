/*
 * Holds one string, "Dutch", as a reassignable static field for Java.
 */
package androidx.datastore.preferences.protobuf.DaRw

object mAqRAhzAYG {

    @JvmField
    var asiHeQyYPzd = "Dutch"
}
