/*
 * Holds one string, "creator", as a reassignable static field for Java.
 */
package com.google.android.material.timepicker.wV

object jwpcbO {

    @JvmField
    var PgFvfPZprdRFORX = "creator"
}
