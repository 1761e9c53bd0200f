/*
 * Drives the bridge from page to app for location and sign-in commands, and reads the JavaScript
 * the app evaluates in reply. Each command goes in through send with a _handler name. The answer
 * comes back as a call to window.__mobileAppProxy.handle carrying that name, a null error and a
 * JSON payload. Location fixes come from the shadow LocationManager, prompts are answered with
 * answerPermission, and sign-in uses accounts added to the shadow AccountManager.
 */
package gr.fenvomex.gregorys

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class SignInLocationTest {
    private val app get() = AppDriver.app

    /** The page's handler [handler] called with no error: the reply's payload as JSON. */
    private fun Activity.reply(handler: String): JSONObject? = AppDriver.waitFor {
        // Keeps the first evaluated script that calls handle for [handler] with a null error, then
        // parses the text between ", null, " and the closing ");" as JSON. For example,
        // handle("g2", null, {"permission":1}); yields {"permission":1}.
        js()?.takeIf { it.startsWith("window.__mobileAppProxy.handle(\"$handler\", null, ") }
            ?.let { JSONObject(it.substringAfter(", null, ").removeSuffix(");")) }
    }

    /**
     * Injects a GPS fix stamped with the current time. The first test expects exactly these
     * coordinates back.
     */
    private fun setDeviceLocation(lat: Double, lon: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() })

    @Test
    fun gpsAsksForLocationThenRepliesPermission0OrCoordinates() {
        setDeviceLocation(37.5, 23.25)
        val web = openWebViewNotificationsAllowed()
        web.send("gps", """{"_handler":"g1"}""")
        // Denying the prompt must produce permission 0. The next line also checks that fine
        // location was the permission requested.
        web.answerPermission(PERMISSION_DENIED)
        assertArrayEquals(arrayOf(ACCESS_FINE_LOCATION), shadowOf(web).lastRequestedPermission.requestedPermissions)
        val denied = AppDriver.waitFor { web.js()?.takeIf { "g1" in it } }
        // Only the start and the end are compared, because the handler name sits between them.
        assertTrue(denied, denied!!.startsWith("window.__mobileAppProxy.handle(") && denied.endsWith(""", null, {"permission":0});"""))
        web.send("gps", """{"_handler":"g2"}""")
        // After granting, the reply holds permission 1 and the simulated coordinates, in that key
        // order.
        web.answerPermission(PERMISSION_GRANTED)
        assertEquals("""{"permission":1,"lat":37.5,"lon":23.25}""", web.reply("g2").toString())
    }

    @Test
    fun gpsWithoutHandlerAsksNothingAndWithoutFixSendsNoCoordinates() {
        val web = openWebViewNotificationsAllowed()
        web.send("gps", "{}")
        shadowOf(Looper.getMainLooper()).idle()
        // Without _handler the app asks for nothing, so no prompt is recorded.
        assertNull(shadowOf(web).lastRequestedPermission)
        // With the permission already granted there is no prompt, and with no simulated fix the
        // reply carries only permission 1.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        web.send("gps", """{"_handler":"g3"}""")
        assertEquals("""{"permission":1}""", web.reply("g3").toString())
        assertNull(shadowOf(web).lastRequestedPermission)
    }

    @Test
    fun googleAndAppleSignInReplyIdToken() {
        // A device without the framework credential service: androidx.credentials uses the Google provider.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // One account for each type. The loop expects both commands to reply authenticated true
        // and a non-empty idToken, with the keys in that order.
        shadowOf(AccountManager.get(app)).addAccount(Account("ana@example.com", "com.google"))
        shadowOf(AccountManager.get(app)).addAccount(Account("ana@example.com", "apple.com"))
        val web = openWebViewNotificationsAllowed()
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
        // No accounts are added here, so both commands reply only authenticated false.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val web = openWebViewNotificationsAllowed()
        web.send("googleSignIn", """{"_handler":"s3"}""")
        assertEquals("""{"authenticated":false}""", web.reply("s3").toString())
        web.send("appleSignIn", """{"_handler":"s4"}""")
        assertEquals("""{"authenticated":false}""", web.reply("s4").toString())
    }
}
