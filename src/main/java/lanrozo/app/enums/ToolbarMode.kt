/*
 * Lists toolbar styles, each with a string key and its Toolbar's layout id; every mode but NONE
 * uses the same R.id.toolbar.
 */
package lanrozo.app.enums

import androidx.annotation.IdRes
import hashtagmanager.app.R

/**
 * How a screen shows its toolbar. type is the key a caller passes (WebViewActivity's "toolbarType"
 * extra); toolbarId is the Toolbar's id in the screen's layout, 0 for NONE.
 */
enum class ToolbarMode(val type: String, @IdRes val toolbarId: Int) {
    NONE("none", 0),
    TITLE("title", R.id.toolbar),
    TITLE_CENTERED("title_centered", R.id.toolbar),
    MAIN_PAGE("main_page", R.id.toolbar),
    WEB_VIEW("web_view", R.id.toolbar)
}
