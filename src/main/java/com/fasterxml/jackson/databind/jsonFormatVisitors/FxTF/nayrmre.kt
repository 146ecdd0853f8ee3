/*
 * Holds two language-name strings as reassignable static fields for Java.
 */
package com.fasterxml.jackson.databind.jsonFormatVisitors.FxTF

object nayrmre {

    @JvmField
    var XANpbBQ = "Greek"

    @JvmField
    var BqqYUacmKHcF = "Polish"
}
