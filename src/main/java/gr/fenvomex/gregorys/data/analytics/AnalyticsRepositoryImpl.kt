/*
 * Logs events to Firebase Analytics after a scope check and converts the optional JSON payload to
 * a Bundle. The consent flags start false, so analytics and marketing events are dropped until
 * updateConsent, or a direct write to the public fields, sets them. Necessary events always pass.
 */
package gr.fenvomex.gregorys.data.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONArray
import org.json.JSONObject

class AnalyticsRepositoryImpl(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsRepository {
    var marketingConsent = false
    var analyticsConsent = false
    override suspend fun logEvent(scope: String, event: String, data: JSONObject?) {
        // Scopes are matched exactly and case-sensitively, so any other value, such as
        // "Analytics", is dropped without a log.
        if (scope !in listOf("necessary", "analytics", "marketing")) return
        if (scope == "analytics" && !analyticsConsent) return
        if (scope == "marketing" && !marketingConsent) return
        val bundle = data?.toBundle() ?: Bundle()
        android.util.Log.d("AnalyticsDebugging", "Logging event: '$event' with bundle: $bundle")
        firebaseAnalytics.logEvent(event, bundle)
    }
    override fun updateConsent(marketing: Boolean, analytics: Boolean) {
        marketingConsent = marketing
        analyticsConsent = analytics
    }

    // Arrays keep only their JSON object elements, converted to nested bundles.
    private fun JSONObject.toBundle(): Bundle {
        val bundle = Bundle()
        keys().forEach { key ->
            when (val value = get(key)) {
                is Number -> bundle.putDouble(key, value.toDouble())
                is Boolean -> bundle.putBoolean(key, value)
                is JSONObject -> bundle.putBundle(key, value.toBundle())
                is JSONArray -> {
                    val arrayList = ArrayList<Bundle>()
                    for (i in 0 until value.length()) {
                        val item = value.get(i)
                        if (item is JSONObject) arrayList.add(item.toBundle())
                    }
                    bundle.putParcelableArrayList(key, arrayList)
                }
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }
}
