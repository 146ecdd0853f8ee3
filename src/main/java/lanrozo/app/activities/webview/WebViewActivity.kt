/*
 * Displays a web page named by intent extras in a WebView, with the toolbar mode and title also
 * taken from extras. onActivityReady only reads the extras and finds the view. onPostCreate, which
 * runs after it, installs the clients, enables JavaScript, clears cache, history and cookies, and
 * starts the load with the view hidden behind a loading indicator. ViewClient reveals the view
 * once the page finishes and decides, per link, whether navigation stays in the WebView, goes to
 * another app, or is blocked, based on a remote config value.
 */
package lanrozo.app.activities.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.RemoteConfig
import lanrozo.app.util.GeneralKTUtil

class WebViewActivity : BaseActivity() {
    private lateinit var webView: WebView
    private lateinit var url: String
    private lateinit var toolbarType: ToolbarMode

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // A missing "url" extra becomes an empty string, which is later passed to loadUrl
        // unchanged.
        this.url = intent.extras?.getString("url") ?: ""
        val type = intent.extras?.getString("toolbarType") ?: ""
        // Picks the ToolbarMode whose type equals the extra. An unknown or missing value falls
        // back to TITLE, and getToolbarMode returns the result.
        this.toolbarType = ToolbarMode.values().find { it.type == type }?: ToolbarMode.TITLE
        this.webView = findViewById<WebView>(R.id.web_view)
    }

    override fun shouldShowBackButton(): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home action triggers back navigation, and the call still falls through to super,
        // whose result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        webView.setWebViewClient(ViewClient());
        webView.setWebChromeClient(ChromeClient())
        val webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cache, history and cookies are cleared before loadUrl, so each visit starts without
        // stored data from earlier loads.
        webView.clearCache(true);
        webView.clearHistory();
        clearCookies();
        webView.loadUrl(url);
        showLoading()
        // The view stays hidden until ViewClient.onPageFinished makes it visible and hides the
        // loading indicator.
        webView.setVisibility(View.GONE)

        // Forced dark rendering follows the app's dark mode flag, and is only set when the WebView
        // supports the feature.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (GeneralKTUtil.isDarkModeActive) {
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON)
            } else {
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
        this.setTitle(intent.extras?.getString("title") ?: getString(R.string.app_name_))
    }

    override fun getToolbarMode(): ToolbarMode {
        return toolbarType
    }

    private inner class ViewClient: WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Remove the page's header and footer elements
            view.loadUrl("javascript:document.getElementById('header').parentElement.removeChild(document.getElementById('header'));");
            view.loadUrl("javascript:document.getElementById('footer').parentElement.removeChild(document.getElementById('footer'));");
            view.setVisibility(View.VISIBLE)
            hideLoading()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return when {
                // When the config value is zero or below, a link on the same host as the starting
                // url stays in the WebView (false). For example, a start on host a.com with a link
                // to a.com/x loads in place, while a link to b.com is sent to an external
                // ACTION_VIEW handler. Any positive value returns true for every link, so no link
                // is followed inside the WebView.
                RemoteConfig.OverrideUrlConfig.value <= 0 -> when {
                    Uri.parse(url).host == Uri.parse(this@WebViewActivity.url).host ->
                        false
                    else -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // A link that no installed app opens is not followed.
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                        true
                    }
                }
                else -> true
            }
        }
    }

    private class ChromeClient: WebChromeClient() { }

    private fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        // A null callback ignores the removal result, and flush writes the cleared cookie state to
        // storage.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
