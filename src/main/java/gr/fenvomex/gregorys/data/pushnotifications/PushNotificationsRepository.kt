/*
 * Suspending contract for registering a push token and an optional contact id.
 */
package gr.fenvomex.gregorys.data.pushnotifications

interface PushNotificationsRepository {
    suspend fun registerToken(token: String)
    suspend fun registerContactId(contactId: String?)
}
