/*
 * Holds five strings as reassignable static fields for Java, one a SQL type name.
 */
package com.google.firestore.bundle.DIl

object pOCNvecg {

    @JvmField
    var kfJwqz = ", type="

    @JvmField
    var bVCtkweeXh = "delaySeconds"

    @JvmField
    var fVVdyo = "tagString"

    @JvmField
    var XEQFsnEMUtZA = "INTEGER"

    @JvmField
    var wskm = "french"
}
