package ua.strings

object ExceptionMessages {

    @JvmField
    var exceptionText = "Screen opened before the app was initialised by SplashActivity"
}
