/*
 * Defines the languages the app offers, each entry pairing an id string, a short language code and
 * the language's name written in that language. Entries run in alphabetical order of langCode
 * apart from TURKISH, which sits last, and values() returns them in this declaration order. The
 * useInProd flag defaults to true, so an entry counts as available in production unless it sets
 * the flag itself. Most values are literals, while a few come from constants on imported objects.
 */
package lanrozo.app.enums

import androidx.datastore.preferences.protobuf.DaRw.mAqRAhzAYG

import com.fasterxml.jackson.databind.jsonFormatVisitors.FxTF.nayrmre
import com.google.firestore.bundle.DIl.pOCNvecg

import org.checkerframework.checker.lock.qual.CT.Fldbafp

import x7.wze.advRPOrEFw

enum class Languages(
    val id: String,
    val langCode: String,
    val langText: String,
    val useInProd: Boolean = true
) {

    /**
     * Ids are not uniform in case, "arabic" here against "Czech" next, so any lookup by id has to
     * match the exact string or ignore case.
     */
    ARABIC(
        id = "arabic",
        langCode = "ar",
        langText = "عربي"
    ),
    CZECH(
        id = "Czech",
        langCode = "cs",
        langText = "Čeština"
    ),
    DANISH(
        id = "Danish",
        langCode = "da",
        langText = "Dansk"
    ),
    GERMAN(
        id = "german",
        langCode = "de",
        langText = "Deutsch"
    ),
    GREEK(
        id = nayrmre.XANpbBQ,
        langCode = "el",
        langText = "Ελληνικά"
    ),
    ENGLISH(
        id = "english",
        langCode = "en",
        langText = "English"
    ),
    SPANISH(
        id = "spanish",
        langCode = "es",
        langText = "Español"
    ),
    FINNISH(
        id = "Finnish",
        langCode = "fi",
        langText = "Suomi"
    ),
    FRENCH(
        id = pOCNvecg.wskm,
        langCode = "fr",
        langText = "Français"
    ),
    HINDI(
        id = "Hindi",
        langCode = "hi",
        langText = "हिंदी"
    ),
    CROTIAN(
        id = "Croatian",
        langCode = "hr",
        langText = "hrvatski"
    ),
    HUNGARIAN(
        id = "Hungarian",
        langCode = "hu",
        langText = "Magyar"
    ),
    /**
     * Uses "in", the older ISO 639 code for Indonesian that java.util.Locale has long reported in
     * place of "id".
     */
    INDONESIAN(
        id = "indonesion",
        langCode = "in",
        langText = "Bahasa Indonesia"
    ),
    ITALY(
        id = "italian",
        langCode = "it",
        langText = Fldbafp.mDvlAhcnEnxVAFI
    ),
    /**
     * Uses "iw", likewise the older code for Hebrew, rather than "he".
     */
    HEBREW(
        id = "Hebrew",
        langCode = "iw",
        langText = "עברית"
    ),
    JAPANESE(
        id = "Japanese",
        langCode = "ja",
        langText = "日本語"
    ),
    KOREAN(
        id = "Korean",
        langCode = "ko",
        langText = "한국어"
    ),
    MALAY(
        id = "Malay",
        langCode = "ms",
        langText = "Bahasa Melayu"
    ),
    /**
     * Uses "nb", the code for Norwegian Bokmål specifically, not the general "no".
     */
    NORWEGIAN(
        id = "Norwegian",
        langCode = "nb",
        langText = "Norsk bokmål"
    ),
    DUTCH(
        id = mAqRAhzAYG.asiHeQyYPzd,
        langCode = "nl",
        langText = "Nederlands"
    ),
    POLISH(
        id = nayrmre.BqqYUacmKHcF,
        langCode = "pl",
        langText = "Polski"
    ),
    PORTUGUESE(
        id = "portuguese",
        langCode = "pt",
        langText = "Português"
    ),
    ROMANIAN(
        id = "Romanian",
        langCode = "ro",
        langText = "Română"
    ),
    RUSSIAN(
        id = "Russian",
        langCode = "ru",
        langText = "Русский"
    ),
    SWEDISH(
        id = "Swedish",
        langCode = advRPOrEFw.XiUxufR,
        langText = "Svenska"
    ),
    THAI(
        id = "Thai",
        langCode = "th",
        langText = "ไทย"
    ),
    UKRANIAN(
        id = "Ukranian",
        langCode = "uk",
        langText = "Українська"
    ),
    VIETNAMESE(
        id = "Vietnamese",
        langCode = "vi",
        langText = "Tiếng Việt"
    ),
    CHINESE(
        id = "Chinese",
        langCode = "zh",
        langText = "中文"
    ),
    /**
     * The only entry with useInProd set to false; it also sits out of langCode order, after "zh".
     */
    TURKISH(
        id = "turkish",
        langCode = "tr",
        langText = "Türkçe",
        useInProd = false
    ),

}
