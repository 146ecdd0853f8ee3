/*
 * Follows a notification link from the home page into WebViewActivity and checks how its
 * WebViewClient handles links. A site-relative path opens the in-app browser, which loads it
 * against the site's base address. shouldOverrideUrlLoading returns false for same-host links and
 * lets them load inside. It returns true for other hosts and starts a view intent, returns true
 * without starting anything when no activity resolves the link, and returns true for every link
 * when overrideUrlWebView is above 0.
 */
package lanrozo.app.activities.webview

import android.content.Intent
import android.webkit.WebView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import hashtagmanager.app.R
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.testing.nextScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun sameHostLinksStayInsideOthersGoOutside() {
        // Empty defaults keep the site path and the override setting at their plain behaviour for
        // the first checks.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("webSiteUrlPath" to "", "overrideUrlWebView" to ""))
        Robolectric.buildActivity(SplashActivity::class.java).create()
        // A notification's link to a page of the app's site opens the in-app browser.
        val withLink = Intent(RuntimeEnvironment.getApplication(), HomePageActivity::class.java).putExtra("INTENT_LINK_OPEN", "/help")
        val opened = nextScreen(Robolectric.buildActivity(HomePageActivity::class.java, withLink).setup().get())!!
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)

        val browser = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        val webView = browser.findViewById<WebView>(R.id.web_view)
        // The relative "/help" extra is joined onto the site's base address before it loads.
        assertEquals("https://app-site.example/help", shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://app-site.example/faq"))
        // False means the web view loads the page itself, so no outside screen starts.
        assertNull(nextScreen(browser, 0))
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page"))
        // A link to another host is handed to the system as a view intent carrying that same URL.
        assertEquals("https://other.example/page", nextScreen(browser, 0)!!.dataString)
        // A link that no installed app opens is not followed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(webView, "unknownscheme://page"))
        assertNull(nextScreen(browser, 0))
        // OverrideUrlConfig above 0 keeps every link from loading.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("overrideUrlWebView" to "1"))
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://app-site.example/faq"))
        assertNull(nextScreen(browser, 0))
        // Restores the empty value so this override never reaches a later test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("overrideUrlWebView" to ""))
    }
}
