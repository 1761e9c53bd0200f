/*
 * Contract for consent-gated event logging and for updating the two consent flags.
 */
package gr.fenvomex.gregorys.data.analytics

import org.json.JSONObject

interface AnalyticsRepository {
    suspend fun logEvent(scope: String, event: String, data: JSONObject?)
    fun updateConsent(marketing: Boolean, analytics: Boolean)
}
