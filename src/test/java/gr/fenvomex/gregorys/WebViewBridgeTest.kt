/*
 * Drives the web view screen under Robolectric and checks how the app answers the page's
 * JavaScript bridge commands, picks and reloads the shop's start URL, queues runtime permission
 * requests, handles Back, and switches to the offline view on load errors. Each test opens
 * WebViewActivity either directly through open() or through the splash with startFromLauncher().
 * It then calls the bridge with send and reads what the app ran or loaded from the WebView's
 * shadow through js() and url(). Work that finishes off the test thread is awaited with until or
 * AppDriver.waitFor, and tasks posted to the main looper are run with idle(). Saved language,
 * cookies, consent preferences and the "AnalyticsDebugging" log are the shared state the tests set
 * up and then read back.
 */
package gr.fenvomex.gregorys

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import gr.fenvomex.gregorys.data.preferences.PreferencesRepositoryImpl
import gr.fenvomex.gregorys.presentation.splash.SplashActivity
import gr.fenvomex.gregorys.presentation.webview.WebViewActivity
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Base of every URL the tests load or expect.
 */
private const val SHOP = "https://www.sample-shop.example"
/**
 * Start URL for the default language: a saved id of 1 and no saved id (loadLanguage gives -1) both
 * lead here, as laterStartsFollowChangedLanguage and malformedCommandsDoNothing check.
 */
private const val HOME = "$SHOP/app/?format=APP&welcome=1&mobileapp_init=1"
/**
 * Start URL for saved language id 2, which inserts "/en" before "/app/".
 */
private const val HOME_EN = "$SHOP/en/app/?format=APP&welcome=1&mobileapp_init=1"
/**
 * Offline title the tests expect once language id 2 is in effect.
 */
private const val OFFLINE_EN =
    "You are not connected to the Internet. Enable your internet connection and try again"
/**
 * Extra whose presence marks a view intent as a Custom Tab launch rather than a plain browser
 * hand-off.
 */
private const val CUSTOM_TAB = "android.support.customtabs.extra.SESSION"

/**
 * Last URL passed to loadUrl on the shadow, so links the page follows by itself are not seen here.
 */
private fun Activity.url(): String? = shadowOf(webView).lastLoadedUrl
private fun Activity.timeoutShown() = findViewById<View>(R.id.timeoutView).visibility == View.VISIBLE

/** The WebView reports a failed load to the client the fragment installed. */
private fun Activity.fail(code: Int, mainFrame: Boolean = true) {
    // Only isForMainFrame varies, because the error count in
    // connectAndUnknownErrorsShowTimeoutOnThirdInARow depends on it; the other answers are fixed.
    val request = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(HOME)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    val error = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription(): CharSequence = "error $code"
    }
    // Robolectric's WebView loads nothing, so the error is handed straight to the installed
    // client; idle() then runs whatever the client posted to the main looper.
    shadowOf(webView).webViewClient.onReceivedError(webView, request, error)
    idle()
}

/**
 * Runs the main looper's due tasks without moving its clock.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idle()
/**
 * takeIf turns false into null, so waitFor gets no value until done() holds; comparing with true
 * turns a null result into false, letting assertTrue report the failure.
 */
private fun until(done: () -> Boolean) = AppDriver.waitFor { done().takeIf { it } } == true

@RunWith(RobolectricTestRunner::class)
class WebViewBridgeTest {
    private val app get() = AppDriver.app
    /**
     * Builds a new repository on each read, over the same stored preferences the app uses.
     */
    private val prefs get() = PreferencesRepositoryImpl(app)

    /** Opens the web view; the notification permission screen it starts with is left out of the started list. */
    private fun open() = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)).setup()
        .also { while (shadowOf(app).nextStartedActivity != null) continue }

    /**
     * Messages under this tag serve as the record of analytics events the app logged; an empty
     * list means none passed the consent gate.
     */
    private fun analytics() = ShadowLog.getLogsForTag("AnalyticsDebugging").map { it.msg }

    /**
     * Offline means capabilities without NET_CAPABILITY_INTERNET on the active network; the retry
     * button in lookupOrTimeoutShowsOfflineViewAndRetryReloadsOnlyOnline reads this.
     */
    private fun network(online: Boolean) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Starts the app from its launcher, consent already given, and opens the web view it starts. */
    private fun startFromLauncher(): Activity {
        AppDriver.resetShop()
        // Marks consent as already shown, so the splash goes on to the web view.
        prefs.saveCookiemonShown()
        AppDriver.launch(Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // The splash keeps its minimum time on the main looper's clock, so that clock moves on too.
        val next = AppDriver.waitFor {
            // Each poll moves the main looper clock 100 ms, so the splash's minimum time runs out
            // after a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity
        }
        assertEquals(WebViewActivity::class.java.name, next?.component?.className)
        // Launches the exact intent the splash started, so the web view gets its extras.
        return AppDriver.launch(next!!).get()
    }

    @Test
    fun webViewStartsWithUrlForSavedLanguage() {
        prefs.saveLanguage(2)
        val web = startFromLauncher()
        assertEquals(HOME_EN, web.url())
        // Cookies and JavaScript must be on for the shop page to work in the app.
        assertTrue(CookieManager.getInstance().acceptCookie())
        assertTrue(web.webView.settings.javaScriptEnabled)
    }

    @Test
    fun laterStartsFollowChangedLanguage() {
        prefs.saveLanguage(1) // the shop's default language adds no path
        val web = startFromLauncher()
        assertEquals(HOME, web.url())
        // The bridge loads the given URL at once; the saved id only changes the start URL, logo
        // and offline text of the next open.
        web.send("changeLanguage", """{"languageId":2,"url":"$SHOP/en/"}""")
        assertTrue(until { web.url() == "$SHOP/en/" })
        val later = open().get()
        assertEquals(HOME_EN, later.url())
        assertEquals(OFFLINE_EN, later.findViewById<TextView>(R.id.timeoutTitleTextView).text.toString())
        val logo = later.findViewById<ImageView>(R.id.logoImageView).drawable
        assertEquals(R.drawable.ic_gregorys_english, shadowOf(logo).createdFromResId)
    }

    @Test
    fun deviceinfoRepliesToPageHandler() {
        val web = open().get()
        // The reply calls the page's handler with its id, null and a device-info object whose
        // appversion is "2.0.0".
        web.send("deviceinfo", """{"_handler":"h1"}""")
        val info = """{"system":"Android","appversion":"2.0.0","device":"${Build.MANUFACTURER} ${Build.MODEL}",""" +
            """"deviceOs":"Android ${Build.VERSION.RELEASE}"}"""
        assertTrue(until { web.js() == """window.__mobileAppProxy.handle("h1", null, $info);""" })
    }

    @Test
    fun replyNeedsHandlerAndKeepsItOneString() {
        val web = open().get()
        // A null handler gets no reply at all.
        web.send("deviceinfo", """{"_handler":null}""")
        idle()
        assertNull(web.js())
        // A handler holding a quote, a backslash, a single quote and a parenthesis must come back
        // escaped as one JavaScript string, so its text stays inside the handle call.
        web.send("deviceinfo", """{"_handler":"a\"b\\c');x("}""")
        assertTrue(until { web.js()?.startsWith("""window.__mobileAppProxy.handle("a\"b\\c');x(", null, {"system"""") == true })
    }

    @Test
    fun malformedCommandsDoNothing() {
        val web = open().get()
        CookieManager.getInstance().setCookie(SHOP, "nvsite=abc")
        // Each line lacks something required: an array payload, an empty event name, logout or
        // changeLanguage without url, openLink without mode or with an unknown mode, firebaseEvent
        // without event. None may run script, load a page, save a language, clear cookies, start
        // an activity or log analytics.
        web.send("deviceinfo", """[{"_handler":"h"}]""")
        web.send("", """{"_handler":"h"}""")
        web.send("logout", "{}")
        web.send("changeLanguage", """{"languageId":2}""")
        web.send("openLink", """{"url":"https://maps.example/x"}""")
        web.send("openLink", """{"mode":"popup","url":"https://maps.example/x"}""")
        web.send("firebaseEvent", """{"scope":"necessary"}""")
        idle()
        assertNull(web.js())
        assertEquals(HOME, web.url())
        assertEquals(-1, prefs.loadLanguage())
        assertNotNull(CookieManager.getInstance().getCookie(SHOP))
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(analytics().isEmpty())
    }

    @Test
    fun openLinkExternalInBrowserInAppInCustomTab() {
        val web = open().get()
        // "external" opens a plain browser view; "inApp" opens a Custom Tab.
        web.send("openLink", """{"mode":"external","url":"https://maps.example/x"}""")
        val browser = AppDriver.nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://maps.example/x", browser.dataString)
        assertFalse(browser.hasExtra(CUSTOM_TAB))
        web.send("openLink", """{"mode":"inApp","url":"$SHOP/terms"}""")
        val tab = AppDriver.nextStartedActivity()!!
        assertEquals("$SHOP/terms", tab.dataString)
        assertTrue(tab.hasExtra(CUSTOM_TAB))
    }

    @Test
    fun paymentLinkOpensInAppAndReturnAbortsOnce() {
        val screen = open()
        val web = screen.get()
        // A checkout payment URL opens in a Custom Tab even when "external" is asked. The first
        // return to the screen runs payAborted(); the evaluated "mark" stays last after a second
        // return, showing payAborted() runs only once.
        web.send("openLink", """{"mode":"external","url":"$SHOP/checkout/pay/77"}""")
        assertTrue(AppDriver.nextStartedActivity()!!.hasExtra(CUSTOM_TAB))
        screen.pause().stop().start().resume()
        assertTrue(until { web.js() == "window.__mobileAppProxy.payAborted()" })
        web.webView.evaluateJavascript("mark", null)
        screen.pause().stop().start().resume()
        idle()
        assertEquals("mark", web.js())
    }

    @Test
    fun logoutLoadsUrlThenClearsCookies() {
        val web = open().get()
        CookieManager.getInstance().setCookie(SHOP, "nvsite=abc")
        web.send("logout", """{"url":"$SHOP/logout"}""")
        // The logout URL loads first and the cookies are cleared afterwards.
        assertTrue(until { web.url() == "$SHOP/logout" })
        assertTrue(until { CookieManager.getInstance().getCookie(SHOP) == null })
    }

    @Test
    fun changeLanguageSavesIdAndLoadsUrl() {
        val web = open().get()
        web.send("changeLanguage", """{"languageId":2,"url":"$SHOP/en/"}""")
        assertTrue(until { web.url() == "$SHOP/en/" })
        assertEquals(2, prefs.loadLanguage())
    }

    @Test
    fun cookiemonReopensConsentAndChoicesUpdateAnalytics() {
        val web = open().get()
        // Opens the consent screen; accepting there is what lets the analytics-scoped event below
        // be logged.
        web.send("cookiemon", "{}")
        val consent = AppDriver.nextStartedActivity()
        assertEquals("gr.fenvomex.cookiemon.ui.activity.home.HomeActivity", consent?.component?.className)
        AppDriver.launch(consent!!).get().findViewById<View>(gr.fenvomex.cookiemon.R.id.homeAcceptButton).performClick()
        web.send("firebaseEvent", """{"scope":"analytics","event":"view_item"}""")
        assertTrue(until { analytics().any { "'view_item'" in it } })
    }

    @Test
    fun firebaseEventLogsNecessaryWithDataAsBundle() {
        val web = open().get()
        // Without consent, the analytics, marketing and functional events are dropped, while
        // necessary is logged anyway. In the data, numbers come out as doubles (n=2.0), objects
        // become Bundles, and arrays keep only their objects, so "x" does not appear.
        for (scope in listOf("analytics", "marketing", "functional")) {
            web.send("firebaseEvent", """{"scope":"$scope","event":"e_$scope"}""")
        }
        web.send("firebaseEvent", """{"scope":"necessary","event":"login","data":""" +
            """{"method":"email","n":2,"item":{"id":"7"},"items":[{"id":"8"},"x"]}}""")
        val logged = AppDriver.waitFor { analytics().takeIf { it.isNotEmpty() } }!!
        assertEquals(1, logged.size)
        assertTrue(logged[0].startsWith("Logging event: 'login' with bundle: Bundle[{"))
        for (part in listOf("method=email", "n=2.0", "item=Bundle[{id=7}]", "items=[Bundle[{id=8}]]")) {
            assertTrue(part, part in logged[0])
        }
    }

    @Test
    fun storedVendorChoicesGateEachScopeSeparately() {
        // Stored vendor choices allow marketing (googleAds) and block analytics (googleAnalytics),
        // so only m1 is logged, with an empty Bundle because it has no data.
        app.getSharedPreferences("cookiemonSharedPreferences", 0).edit()
            .putBoolean("googleAds", true).putBoolean("googleAnalytics", false).commit()
        val web = startFromLauncher()
        web.send("firebaseEvent", """{"scope":"analytics","event":"a1"}""")
        web.send("firebaseEvent", """{"scope":"marketing","event":"m1"}""")
        val logged = AppDriver.waitFor { analytics().takeIf { it.isNotEmpty() } }!!
        assertEquals(listOf("Logging event: 'm1' with bundle: Bundle[{}]"), logged)
    }

    @Test
    fun notificationPermissionAskedThenPageAskedForUserDetails() {
        val web = open().get()
        // The first request on opening is for notifications; granting it makes the app ask the
        // page for user details.
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), shadowOf(web).lastRequestedPermission.requestedPermissions)
        web.answerPermission(PERMISSION_GRANTED)
        assertTrue(until { web.js() == "window.__mobileAppProxy.userDetails()" })
        // A later start finds the permission granted and asks the page at once.
        val later = open().get()
        assertTrue(until { later.js() == "window.__mobileAppProxy.userDetails()" })
    }

    @Test
    fun permissionQueueAsksOneAtATimeAndAnswersEachCallback() {
        val web = open().get() as WebViewActivity
        var location: Boolean? = null
        // Location waits behind the notification request; the second request for the same
        // permission adds no entry and its callback never runs, so location ends up true.
        web.requestPermission(ACCESS_FINE_LOCATION) { location = it }
        web.requestPermission(ACCESS_FINE_LOCATION) { location = false } // already queued: ignored
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), shadowOf(web).lastRequestedPermission.requestedPermissions)
        web.answerPermission(PERMISSION_DENIED)
        assertArrayEquals(arrayOf(ACCESS_FINE_LOCATION), shadowOf(web).lastRequestedPermission.requestedPermissions)
        assertNull(location)
        web.answerPermission(PERMISSION_GRANTED)
        assertEquals(true, location)
        idle()
        // A denied notification request leaves the page unasked.
        assertNull(web.js()) // a denied notification permission asks the page nothing
    }

    @Test
    fun backCallsPageBackWithHistoryElseLeaves() {
        val screen = open()
        val web = screen.get()
        // With page history, Back runs the page's own back() and the screen stays open; without
        // history it finishes.
        shadowOf(web.webView).setCanGoBack(true)
        web.onBackPressedDispatcher.onBackPressed()
        assertEquals("window.__mobileAppProxy.back();", web.js())
        assertFalse(web.isFinishing)
        shadowOf(web.webView).setCanGoBack(false)
        web.onBackPressedDispatcher.onBackPressed()
        assertTrue(web.isFinishing)
        // Android 12+ may only move the app to the background; on its return Back goes to the page.
        screen.pause().stop().restart().resume()
        assertTrue(web.onBackPressedDispatcher.hasEnabledCallbacks())
    }

    @Test
    fun lookupOrTimeoutShowsOfflineViewAndRetryReloadsOnlyOnline() {
        prefs.saveLanguage(2)
        val web = open().get()
        val page = web.webView
        // A host-lookup error shows the offline view at once. Retry while offline keeps it shown,
        // while retry online hides it, swaps in a new WebView and loads HOME. A timeout error also
        // shows it at once.
        web.fail(WebViewClient.ERROR_HOST_LOOKUP)
        assertTrue(web.timeoutShown())
        assertEquals(OFFLINE_EN, web.findViewById<TextView>(R.id.timeoutTitleTextView).text.toString())
        network(online = false)
        web.findViewById<View>(R.id.retryButton).performClick()
        idle()
        assertTrue(web.timeoutShown())
        network(online = true)
        web.findViewById<View>(R.id.retryButton).performClick()
        idle()
        assertFalse(web.timeoutShown())
        assertNotSame(page, web.webView)
        assertEquals(HOME, web.url())
        web.fail(WebViewClient.ERROR_TIMEOUT)
        assertTrue(web.timeoutShown())
    }

    @Test
    fun connectAndUnknownErrorsShowTimeoutOnThirdInARow() {
        val web = open().get()
        // Trace of the count: connect 1, unknown 2, page finished 0, connect 1, unknown 2,
        // sub-frame error still 2, bad URL 0, connect 1, connect 2 with no view yet, unknown 3
        // shows the timeout view.
        web.fail(WebViewClient.ERROR_CONNECT)
        web.fail(WebViewClient.ERROR_UNKNOWN)
        shadowOf(web.webView).webViewClient.onPageFinished(web.webView, HOME) // a loaded page starts the count again
        web.fail(WebViewClient.ERROR_CONNECT)
        web.fail(WebViewClient.ERROR_UNKNOWN)
        web.fail(WebViewClient.ERROR_CONNECT, mainFrame = false) // a sub-resource error is not counted
        web.fail(WebViewClient.ERROR_BAD_URL) // another error starts the count again
        web.fail(WebViewClient.ERROR_CONNECT)
        web.fail(WebViewClient.ERROR_CONNECT)
        assertFalse(web.timeoutShown())
        web.fail(WebViewClient.ERROR_UNKNOWN)
        assertTrue(web.timeoutShown())
    }
}
