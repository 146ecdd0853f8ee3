/*
 * Declares the four MenuViewType constants; no behavior of its own.
 */
package lanrozo.app.customview

enum class MenuViewType {
    NO_DESC, SMALL_DESC, BIG_DESC, TEXT_ICON_TOOLTIP
}
