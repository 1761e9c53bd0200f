/*
 * Registers this Android device with the backend so it can receive push messages, pairing the
 * current FCM token with the device's ANDROID_ID and an optional contact id. Token refreshes enter
 * through registerToken and user changes through registerContactId, and both end in
 * registerOrUpdateDevice. The two private fields remember the last contact id the backend
 * accepted, so later calls can reuse it or skip a duplicate registration.
 */
package gr.fenvomex.gregorys.data.pushnotifications

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import gr.fenvomex.gregorys.data.network.GregorysApi
import gr.fenvomex.gregorys.data.network.model.DeviceRegistrationRequest
import kotlinx.coroutines.tasks.await

class PushNotificationsRepositoryImpl(
    private val appContext: Context,
    private val api: GregorysApi,
) : PushNotificationsRepository {

    companion object {
        /**
         * Sent as the platform field of every registration request.
         */
        const val ANDROID_CODE = 0

        const val CHANNEL_ID = "default_notifications"
    }
    /**
     * These two fields change only together, and only after a successful response. Until then
     * prevContactId stays null.
     */
    private var isPreviouslyInitialized: Boolean = false
    private var prevContactId: String? = null

    override suspend fun registerToken(token: String) {
        Log.d("PushNotificationsRepDebugging", "token ---> $token")
        // A refreshed token is sent with the last accepted contact id, so the device stays linked
        // to that user. Before any success the request carries a null userId.
        registerOrUpdateDevice(token, contactId = prevContactId)
    }

    override suspend fun registerContactId(contactId: String?) {
        // skip re-registration when this contact id was already registered successfully
        Log.d("PushNotificationsRepDebugging", "contactId ---> $contactId")
        // Example: after registerContactId("42") succeeds, a second call with "42" returns here,
        // while a call with null or "7" goes on. Before the first success, even a null id goes on
        // because the flag is false.
        if (isPreviouslyInitialized && prevContactId == contactId)
            return
        // Retrieve the current FCM token
        val token = FirebaseMessaging.getInstance().token.await()
        registerOrUpdateDevice(token, contactId = contactId)
    }

    private suspend fun registerOrUpdateDevice(token: String, contactId: String?) {
        val req = DeviceRegistrationRequest(
            platform = ANDROID_CODE,
            installationId = getAndroidId(),
            pushChannel = token,
            userId = contactId
        )
        Log.d("PushNotificationsRepDebugging", "request ---> $req")
        // Any exception from the API call is only logged and swallowed, so callers never see
        // network errors from this method.
        val resp = try {
            api.registerOrUpdateDevice(req)
        } catch (e: Exception) {
            Log.d("PushNotificationsRepDebugging", "e ---> $e")
            return
        }
        Log.d("PushNotificationsRepDebugging", "response ---> $resp")
        // Failed calls and responses leave the cached state alone, so a retry is still possible.
        if (resp.isSuccessful) {
            prevContactId = contactId
            isPreviouslyInitialized = true
        }
    }

    @SuppressLint("HardwareIds")
    private fun getAndroidId(): String {
        return Settings.Secure.getString(
            appContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

}
