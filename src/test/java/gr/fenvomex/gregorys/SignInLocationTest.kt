package gr.fenvomex.gregorys

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.webkit.WebView
import gr.fenvomex.gregorys.presentation.webview.WebAppInterface
import gr.fenvomex.gregorys.presentation.webview.WebViewActivity
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class SignInLocationTest {
    private val app get() = AppDriver.app

    /** Opens the web view as Android does; notifications are allowed, so only the page's own asks show. */
    private fun open(): Activity {
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        return Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)).setup().get()
    }

    private val Activity.js: String? get() = shadowOf(findViewById<WebView>(R.id.webView)).lastEvaluatedJavascript

    /** The page calls the bridge on the WebView's bridge thread. */
    private fun Activity.send(event: String, payload: String) {
        val bridge = shadowOf(findViewById<WebView>(R.id.webView)).getJavascriptInterface("AppWebInterface") as WebAppInterface
        thread(name = "JavaBridge") { bridge.send(event, payload) }.join()
    }

    /** The page's handler [handler] called with no error: the reply's payload as JSON. */
    private fun Activity.reply(handler: String): JSONObject? = AppDriver.waitFor {
        js?.takeIf { it.startsWith("window.__mobileAppProxy.handle(\"$handler\", null, ") }
            ?.let { JSONObject(it.substringAfter(", null, ").removeSuffix(");")) }
    }

    /** Answers the permission screen the activity opened, as Android does once the user has chosen. */
    private fun Activity.answer(result: Int) {
        val screen = AppDriver.waitFor { shadowOf(this).nextStartedActivityForResult }!!
        val asked = shadowOf(this).lastRequestedPermission.requestedPermissions
        if (result == PERMISSION_GRANTED) shadowOf(application).grantPermissions(*asked)
        shadowOf(this).receiveResult(screen.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { result }))
    }

    private fun setDeviceLocation(lat: Double, lon: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() })

    @Test
    fun j12_gpsAsksForLocationThenRepliesPermission0OrCoordinates() {
        setDeviceLocation(37.5, 23.25)
        val web = open()
        web.send("gps", """{"_handler":"g1"}""")
        web.answer(PERMISSION_DENIED)
        assertArrayEquals(arrayOf(ACCESS_FINE_LOCATION), shadowOf(web).lastRequestedPermission.requestedPermissions)
        val denied = AppDriver.waitFor { web.js?.takeIf { "g1" in it } }
        assertTrue(denied, denied!!.startsWith("window.__mobileAppProxy.handle(") && denied.endsWith(""", null, {"permission":0});"""))
        web.send("gps", """{"_handler":"g2"}""")
        web.answer(PERMISSION_GRANTED)
        assertEquals("""{"permission":1,"lat":37.5,"lon":23.25}""", web.reply("g2").toString())
    }

    @Test
    fun gpsWithoutHandlerAsksNothingAndWithoutFixSendsNoCoordinates() {
        val web = open()
        web.send("gps", "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(web).lastRequestedPermission)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        web.send("gps", """{"_handler":"g3"}""")
        assertEquals("""{"permission":1}""", web.reply("g3").toString())
        assertNull(shadowOf(web).lastRequestedPermission)
    }

    @Test
    fun j13_googleAndAppleSignInReplyIdToken() {
        // A device without the framework credential service: androidx.credentials uses the Google provider.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        shadowOf(AccountManager.get(app)).addAccount(Account("ana@example.com", "com.google"))
        shadowOf(AccountManager.get(app)).addAccount(Account("ana@example.com", "apple.com"))
        val web = open()
        for ((command, handler) in listOf("googleSignIn" to "s1", "appleSignIn" to "s2")) {
            web.send(command, """{"_handler":"$handler"}""")
            val reply = web.reply(handler)
            assertNotNull(command, reply)
            assertEquals(command, listOf("authenticated", "idToken"), reply!!.keys().asSequence().toList())
            assertEquals(true, reply.get("authenticated"))
            assertTrue(command, reply.getString("idToken").isNotEmpty())
        }
    }

    @Test
    fun signInWithoutAccountRepliesNotAuthenticated() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val web = open()
        web.send("googleSignIn", """{"_handler":"s3"}""")
        assertEquals("""{"authenticated":false}""", web.reply("s3").toString())
        web.send("appleSignIn", """{"_handler":"s4"}""")
        assertEquals("""{"authenticated":false}""", web.reply("s4").toString())
    }
}
