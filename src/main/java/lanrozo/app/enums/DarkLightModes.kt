/*
 * Three theme mode options, each paired with the lowercase string kept for it.
 */
package lanrozo.app.enums

enum class DarkLightModes(val value:String) {
    DARK(value = "dark"),
    LIGHT(value = "light"),
    DEFAULT(value = "default"),
}
