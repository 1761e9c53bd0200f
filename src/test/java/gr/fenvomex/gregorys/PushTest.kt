/*
 * Exercises push registration and delivery end to end under Robolectric, with AppDriver supplying
 * the application and a stub shop that records registrations and delivery reports. Each test first
 * notes how many records the shop already holds and then checks only the ones added after that, so
 * tests can share the shop without resetting it. Messages reach PushNotificationService through a
 * MESSAGING_EVENT intent built by the test, and the notifications it posts are read back from the
 * shadow NotificationManager. The waits go through AppDriver.waitFor, and a null result from it is
 * answered with a fresh read.
 */
package gr.fenvomex.gregorys

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.google.firebase.messaging.FirebaseMessaging
import gr.fenvomex.gregorys.data.pushnotifications.PushNotificationService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = AppDriver.app
    private val shop get() = AppDriver.shop

    /**
     * Writes ANDROID_ID into the shadowed secure settings, and the shop's registrations record it
     * as installationId, so it must be set before the web view opens.
     */
    private fun setDeviceId(id: String) = Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)

    /**
     * Reads the current FCM token through Task.result, so call it again after a token replacement
     * to get the new value.
     */
    private fun token(): String = FirebaseMessaging.getInstance().token.result

    /** platform, device id, push token and contact id of each registration of [device] the shop received after the first [since]. */
    private fun registered(device: String, since: Int) = shop.registrations.drop(since).filter { it.installationId == device }
        .map { listOf(it.platform, it.installationId, it.pushChannel, it.userId) }

    /**
     * Polls until at least [count] matching rows exist. If the wait yields nothing, it returns
     * whatever is there so the assertion shows the real rows: with count 3 and only two recorded,
     * the two come back.
     */
    private fun awaitRegistered(device: String, since: Int, count: Int): List<List<Any?>> =
        AppDriver.waitFor { registered(device, since).takeIf { it.size >= count } } ?: registered(device, since)

    /**
     * Counts lines under the repository's debug tag that start with [prefix]. userUpdated compares
     * these counts before and after sending to learn whether a shop call was made and answered.
     */
    private fun logged(prefix: String) = ShadowLog.getLogsForTag("PushNotificationsRepDebugging").count { it.msg.startsWith(prefix) }

    /** The page tells the app who is signed in; when the app calls the shop, returns once it has the answer. */
    private fun Activity.userUpdated(contactId: String) {
        // Taken before sending, so that only calls caused by this message are counted.
        val requests = logged("request")
        val responses = logged("response")
        send("userUpdated", """{"loggedIn":1,"userId":7,"contactId":"$contactId"}""")
        // Runs the main looper so the message is handled before deciding whether a request went
        // out.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits only if a new request was logged. When no request follows, as for the second
        // identical call in the first test, it returns at once rather than waiting for a response
        // that never comes.
        if (logged("request") > requests) AppDriver.waitFor { (logged("response") > responses).takeIf { it } }
    }

    /** Starts the push service as Android does and hands it one FCM message. */
    private fun deliver(data: Map<String, String>, notification: Pair<String, String>? = null) {
        // The data payload goes in as a Bundle extra, and the optional notification part carries
        // title and body.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("data", Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })
        notification?.let { intent.putExtra("notification", Bundle().apply { putString("title", it.first); putString("body", it.second) }) }
        // create() and then startCommand hand the intent to the service as the system would.
        Robolectric.buildService(PushNotificationService::class.java, intent).create().startCommand(0, 1)
    }

    /** Title and text of the notifications on show; [deliver] one message at a time after clearing them. */
    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map {
        // Calling toString on a missing extra gives the text null, so the expected pairs also
        // catch absent fields.
        it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    }

    private fun clearPosted() = app.getSystemService(NotificationManager::class.java).cancelAll()

    /**
     * Shows each report after the first [since] as path?query and keeps those under [prefix]. A
     * request without a query reads as ?null.
     */
    private fun reports(prefix: String, since: Int) =
        shop.deliveryReports.drop(since).map { "${it.path()}?${it.query()}" }.filter { it.startsWith(prefix) }

    @Test
    fun userUpdatedRegistersContactIdWithTokenOnce() {
        // Sending the same contact id twice must leave one row: platform 0, this device, the
        // current token and c-16.
        setDeviceId("dev-16")
        val since = shop.registrations.size
        val web = openWebViewNotificationsAllowed()
        web.userUpdated("c-16")
        web.userUpdated("c-16")
        assertEquals(listOf(listOf(0, "dev-16", token(), "c-16")), registered("dev-16", since))
    }

    @Test
    fun failedRegistrationIsRetriedOtherIdRegistersAndNewTokenKeepsContactId() {
        setDeviceId("") // the shop refuses a registration without a device id
        val since = shop.registrations.size
        val web = openWebViewNotificationsAllowed()
        web.userUpdated("c-1")
        // Once a device id is set, re-sending c-1 retries the refused registration, and c-2 then
        // adds a second row.
        setDeviceId("dev-r")
        web.userUpdated("c-1")
        web.userUpdated("c-2")
        // The token from before the replacement, which the first two expected rows carry.
        val first = token()
        // Firebase replaces the install's token and hands the new one to the push service.
        app.getSharedPreferences("com.google.firebase.messaging.stand_in", 0).edit().clear().commit()
        // Creating the service picks up the replaced token. The third expected row re-registers it
        // with the latest contact id, c-2.
        Robolectric.buildService(PushNotificationService::class.java).create()
        // Three rows are awaited because the registration driven by the token runs after create()
        // returns.
        val rows = awaitRegistered("dev-r", since, 3)
        assertEquals(listOf(listOf(0, "dev-r", first, "c-1"), listOf(0, "dev-r", first, "c-2"), listOf(0, "dev-r", token(), "c-2")), rows)
    }

    @Test
    fun pushPostsNotificationReportsDeliveryAndRegistersNewToken() {
        setDeviceId("dev-21")
        // Granting POST_NOTIFICATIONS lets the service post. The last test checks that without it
        // nothing is shown.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        val since = shop.registrations.size
        val sinceReports = shop.deliveryReports.size
        // The webhookUrl points at the stub shop, so the report shows up in shop.deliveryReports
        // with its query id=1.
        deliver(mapOf("title" to "Sale", "message" to "Coffee -20%", "webhookUrl" to "${shop.baseUrl}hooks/j21?id=1"))
        assertEquals(listOf("Sale" to "Coffee -20%"), posted())
        assertEquals(listOf("hooks/j21?id=1"), AppDriver.waitFor { reports("hooks/j21", sinceReports).takeIf { it.isNotEmpty() } })
        // Handling a push also registers the token, with a null contact id because no page has
        // told the app who is signed in.
        assertEquals(listOf(listOf(0, "dev-21", token(), null)), awaitRegistered("dev-21", since, 1))
    }

    @Test
    fun newTokenAndDeliveryReportWhileTheShopIsUnreachableDoNotCrashTheApp() {
        val crashes = mutableListOf<Throwable>()
        // The previous handler is kept so the finally block can restore it for later tests.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // What Android does with an exception no code catches: it ends the app.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        setDeviceId("dev-down")
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        val hook = "${shop.baseUrl}hooks/down"
        // Counts error lines under both tags plus caught crashes. The wait below needs two: one
        // for the token registration and one for the delivery report.
        fun failed() = listOf("PushNotificationsRepDebugging", "NotificationsDebugging")
            .sumOf { tag -> ShadowLog.getLogsForTag(tag).count { it.msg.startsWith("e ---> ") } } + synchronized(crashes) { crashes.size }
        // With the shop stopped both calls fail. The finally block restarts it because later tests
        // share it.
        shop.stop()
        try {
            app.getSharedPreferences("com.google.firebase.messaging.stand_in", 0).edit().clear().commit()
            Robolectric.buildService(PushNotificationService::class.java).create()
            deliver(mapOf("title" to "Offline", "message" to "x", "webhookUrl" to hook))
            AppDriver.waitFor { (failed() >= 2).takeIf { it } }
        } finally {
            shop.start()
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        // The notification is still posted, and no exception reached the handler.
        assertEquals(listOf("Offline" to "x"), posted())
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun pushNeedsPermissionAndTakesTextsFromDataBeforeNotificationPart() {
        setDeviceId("dev-p")
        val since = shop.deliveryReports.size
        // Without the notification permission nothing is posted.
        deliver(mapOf("title" to "Denied", "message" to "x", "webhookUrl" to "${shop.baseUrl}hooks/p-denied"))
        assertEquals(emptyList<Any>(), posted())
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // When both are present, the data title and message win over the notification part.
        deliver(mapOf("title" to "Data title", "message" to "Data text"), "Part title" to "Part text")
        assertEquals(listOf("Data title" to "Data text"), posted())
        // Cleared so that posted() shows only the next delivery.
        clearPosted()
        // With an empty data map, the texts come from the notification part.
        deliver(emptyMap(), "Part title" to "Part text")
        assertEquals(listOf("Part title" to "Part text"), posted())
        clearPosted()
        // A message without a title posts an empty title, and its report has no query.
        deliver(mapOf("message" to "Only text", "webhookUrl" to "${shop.baseUrl}hooks/p-allowed"))
        assertEquals(listOf("" to "Only text"), posted())
        // The prefix hooks/p- would also match hooks/p-denied, so getting a single entry shows
        // that the denied push sent no report.
        assertEquals(listOf("hooks/p-allowed?null"), AppDriver.waitFor { reports("hooks/p-", since).takeIf { it.isNotEmpty() } })
    }
}
