/*
 * Checks how links reach the WebView. A VIEW link is resolved through the manifest, and the router
 * started from it opens WebViewActivity when GregoryApp.isAppAlive is set and SplashActivity
 * otherwise, each in a fresh task. A later WebViewActivity launch shows which page is loaded. A
 * kept path survives the trip through the splash, while an unknown path falls back to the start
 * page.
 */
package gr.fenvomex.gregorys

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import gr.fenvomex.gregorys.presentation.splash.SplashActivity
import gr.fenvomex.gregorys.presentation.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private const val SHOP = "https://www.sample-shop.example"

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val app get() = AppDriver.app

    /** Lets the manifest pick the activity for a VIEW intent, as Android does, and starts it. */
    private fun view(link: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // setPackage limits resolution to this app. The resolved name is then set on the intent,
        // because AppDriver.launch reads its component.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return AppDriver.launch(intent.setClassName(app, target)).get()
    }

    private fun webView(intent: Intent = Intent(app, WebViewActivity::class.java)) =
        AppDriver.launch(intent).get().let { shadowOf(it.findViewById<WebView>(R.id.webView)).lastLoadedUrl }

    private fun next(expected: Class<*>): Intent {
        val intent = AppDriver.nextStartedActivity()!!
        assertEquals(expected.name, intent.component?.className)
        // Only the two task bits are compared, so extra flags are allowed. An intent carrying only
        // NEW_TASK would give just NEW_TASK here and fail.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        return intent
    }

    @Test
    fun keptLinkOpensWebViewWhenAppIsAlive() {
        GregoryApp.isAppAlive = true
        val router = view("app://sample-shop/account/reset-password/tok123")
        val intent = next(WebViewActivity::class.java)
        assertTrue(router.isFinishing)
        assertEquals("$SHOP/account/reset-password/tok123", webView(intent))
    }

    @Test
    fun routerOpensSplashWhenNotAliveAndKeepsOnlyKnownPaths() {
        GregoryApp.isAppAlive = false
        view("$SHOP/account/my-orders/order-details/55")
        next(SplashActivity::class.java)
        assertEquals("$SHOP/account/my-orders/order-details/55", webView())
        view("app://sample-shop/products/42")
        next(SplashActivity::class.java)
        // The products path is not a kept one, so the next WebView load is the default start page.
        assertEquals("$SHOP/app/?format=APP&welcome=1&mobileapp_init=1", webView())
    }

    @Test
    fun webViewKeepsItsOwnIntentLinkForOneLoad() {
        val link = Intent(app, WebViewActivity::class.java)
            .setData(Uri.parse("app://sample-shop/account/my-orders/order-details/9"))
        assertEquals("$SHOP/account/my-orders/order-details/9", webView(link))
        // The second launch carries no data and gets the start page. The first intent's link was
        // therefore used for one load only.
        assertEquals("$SHOP/app/?format=APP&welcome=1&mobileapp_init=1", webView())
    }
}
