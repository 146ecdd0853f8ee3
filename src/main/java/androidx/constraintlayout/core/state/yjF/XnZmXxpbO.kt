/*
 * Holds one string, "drawable", as a reassignable static field for Java.
 */
package androidx.constraintlayout.core.state.yjF

object XnZmXxpbO {

    @JvmField
    var liQLUcLxg = "drawable"
}
