/*
 * Names the MAC algorithm as a mutable field that Java reads directly.
 */
package lanrozo.app.util.constants

object CryptoStrings {

    @JvmField
    var MAC_ALGORITHM = "HmacSHA256"
}
