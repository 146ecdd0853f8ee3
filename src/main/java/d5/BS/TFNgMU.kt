/*
 * Holds one string, "lite", as a reassignable static field for Java.
 */
package d5.BS

object TFNgMU {

    @JvmField
    var YQZCBam = "lite"
}
