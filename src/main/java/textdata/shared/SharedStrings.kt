package textdata.shared

object SharedStrings {

    @JvmField
    var storedValue = "TEXT"
}
