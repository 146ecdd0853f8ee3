/*
 * Opens store pages and links, sending pages of the app's website to WebViewActivity and
 * everything else to other apps.
 */
package lanrozo.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import lanrozo.app.activities.webview.WebViewActivity
import lanrozo.app.enums.ToolbarMode

object LinkOpener {

    /** Opens the app's page in the Play Store app, or on the web when there is none. */
    fun openPlayStore(context: Context, packageName: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // Without a market handler, the web store page goes through openUrl and its site
            // check.
            openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    /**
     * A link without a scheme is a path on the app's website (WebSiteUrlPathConfig). Pages of that
     * site open in the in-app browser; other links go to the app that handles them.
     */
    fun openUrl(context: Context, url: String) {
        val site = Uri.parse(RemoteConfig.WebSiteUrlPathConfig.value)
        // Leading slashes are trimmed, so "/help" and "help" join the site path the same way.
        val uri = Uri.parse(url).let { if (it.scheme == null) Uri.withAppendedPath(site, url.trimStart('/')) else it }
        if (uri.host == site.host) {
            // The in-app browser gets the link and the WEB_VIEW toolbar type as extras.
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("url", uri.toString()).putExtra("toolbarType", ToolbarMode.WEB_VIEW.type))
            return
        }
        // A link that no app handles is dropped without notice.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
