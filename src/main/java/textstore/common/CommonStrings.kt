package textstore.common

object CommonStrings {

    @JvmField
    var keyText = "type"

    @JvmField
    var typeText = "TEXT"
}
