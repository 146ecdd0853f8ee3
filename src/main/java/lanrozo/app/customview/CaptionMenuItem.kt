/*
 * Lists the quote genres of the captions screen, each with its title string, its icon and the
 * genre key used in the quotes table.
 */
package lanrozo.app.customview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import hashtagmanager.app.R

/**
 * The quote genres of the captions screen. genre is the value stored in the quotes table.
 */
enum class CaptionMenuItem(@StringRes val textHeader: Int, @DrawableRes val drawableRes: Int, val genre: String) {
    /**
     * Each genre value is the lowercase entry name; for example, LOVE stores love. A new entry
     * needs a genre string equal to the one its quotes are stored under.
     */
    LOVE(R.string.genre_love, R.drawable.ic_genre_love, "love"),
    LIFE(R.string.genre_life, R.drawable.ic_genre_life, "life"),
    MOTIVATION(R.string.genre_motivation, R.drawable.ic_genre_motivation, "motivation"),
    FRIENDSHIP(R.string.genre_friendship, R.drawable.ic_genre_friendship, "friendship"),
    HAPPINESS(R.string.genre_happiness, R.drawable.ic_genre_happiness, "happiness"),
    TRAVEL(R.string.genre_travel, R.drawable.ic_genre_travel, "travel"),
    SUCCESS(R.string.genre_success, R.drawable.ic_genre_success, "success"),
    FUNNY(R.string.genre_funny, R.drawable.ic_genre_funny, "funny")
}
