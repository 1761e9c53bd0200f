/*
 * Receives Firebase Cloud Messaging callbacks in a service whose fields Hilt injects. A new token
 * goes to PushNotificationsRepository on an IO coroutine, but only once pushRepo has been
 * injected. Each incoming message becomes a local notification on the default_notifications
 * channel. Its title and text come first from the data payload and then from the notification
 * payload. If the app may post notifications, the notification is shown, and a message that
 * carries a webhookUrl then triggers a delivery report through GregorysApi on the service's own IO
 * scope.
 */
package gr.fenvomex.gregorys.data.pushnotifications

import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import gr.fenvomex.gregorys.R
import gr.fenvomex.gregorys.data.network.GregorysApi
import gr.fenvomex.gregorys.data.network.NetworkDataSource
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository
import gr.fenvomex.gregorys.utils.extensions.hasNotificationsPermission

import jakarta.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PushNotificationService: Hilt_PushNotificationService() {
    @Inject
    lateinit var api: GregorysApi
    @Inject
    lateinit var networkDataSource: NetworkDataSource
    @Inject
    lateinit var preferencesRepo: PreferencesRepository
    @Inject
    lateinit var pushRepo: PushNotificationsRepository

    /**
     * With SupervisorJob, one failed report does not cancel the scope, so later reports can still
     * launch.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)



    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // onNewToken can run before field injection; this check skips registration then instead of
        // throwing UninitializedPropertyAccessException.
        if (::pushRepo.isInitialized) {
            CoroutineScope(Dispatchers.IO).launch {
                pushRepo.registerToken(token)
            }
        }
        Log.d("NotificationsDebugging", "token ---> received")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        // Data keys win over the notification payload. When neither has a value, title and text
        // become empty strings, never null.
        val title = data["title"] ?: message.notification?.title ?: ""
        val notificationData = data["message"] ?: message.notification?.body ?: ""
        val url = data["url"]
        val imageUrl = data["imageUrl"]
        val additionalData = data["additionalData"]
        val iconUrl = data["iconUrl"]
        val webhookUrl = data["webhookUrl"]

        Log.d("NotificationsDebugging", "data ---> $data")
        Log.d("NotificationsDebugging", "message ---> $message")
        Log.d("NotificationsDebugging", "message.notification?.title ---> ${message.notification?.title}")
        Log.d("NotificationsDebugging", "message.notification?.body ---> ${message.notification?.body}")
        // Create a notification with the Gregorys logo icon and send it
        val notification = NotificationCompat.Builder(this, "default_notifications")
            .setSmallIcon(R.drawable.ic_launcher_gregorys_foreground)
            .setContentTitle(title)
            .setContentText(notificationData)
            .setAutoCancel(true)
            .build()

        // Without permission the method returns before notify, so nothing is shown and no delivery
        // report is sent.
        if (!hasNotificationsPermission()) {
            return
        }

        // Show the notification
        val notificationManager = NotificationManagerCompat.from(this)
        // The id is the current time truncated to Int, so each message normally gets a new id and
        // does not replace an earlier notification.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)

        // The report is sent only after notify has been called.
        recordNotification(webhookUrl)
    }

    private fun recordNotification(webhookUrl: String?) {
        // Messages without a webhookUrl send no report.
        if (webhookUrl == null) {
            return
        }

        // launch returns at once, so onMessageReceived does not wait for the network request.
        serviceScope.launch {
            // A report that cannot reach the server is dropped, as one that it refuses is.
            try {
                api.sendDeliveryReport(webhookUrl)
            } catch (e: Exception) {
                Log.d("NotificationsDebugging", "e ---> $e")
            }
        }
    }
}
