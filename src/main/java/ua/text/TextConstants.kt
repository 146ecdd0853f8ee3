package ua.text

object TextConstants {
    /** The character an Android id made only of (an all-zero id) counts as missing. */
    const val DEVICE_ID_TARGET = "0"
}
