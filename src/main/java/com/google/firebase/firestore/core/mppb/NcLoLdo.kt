/*
 * Holds one string, "data2", as a reassignable static field for Java.
 */
package com.google.firebase.firestore.core.mppb

object NcLoLdo {

    @JvmField
    var cREJvPHgP = "data2"
}
