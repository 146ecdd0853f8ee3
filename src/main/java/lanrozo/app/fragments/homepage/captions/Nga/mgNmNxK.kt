/*
 * Holds two mutable strings, exposed to Java as static fields through @JvmField.
 */
package lanrozo.app.fragments.homepage.captions.Nga

object mgNmNxK {

    @JvmField
    var pBfkUf = "list"

    @JvmField
    var cRGr = "phraser"
}
