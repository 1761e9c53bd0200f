/*
 * Stores consent flags in a private SharedPreferences file: one boolean per vendor keyed by its
 * clientId, plus a flag recording whether the flow finished successfully. The getters and setters
 * are synchronized on the instance. A null context leaves the preferences null, so reads fall back
 * to their defaults and writes are silently skipped.
 */
package gr.fenvomex.cookiemon.providers.sharedPreferences

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import gr.fenvomex.cookiemon.models.parsers.response.VendorItem

class SharedPreferencesProvider(appContext: Context?) {

    private val preferences: SharedPreferences? =
        appContext?.getSharedPreferences(PREFS_FILENAME, PRIVATE_MODE)

    @Synchronized
    fun getVendorIsCheckedFromSharedPreferences(vendor: VendorItem): Boolean {
        return preferences?.getBoolean(vendor.clientId, false) ?: false
    }
    @Synchronized
    fun setVendorIsCheckedToSharedPreferences(vendor: VendorItem, value: Boolean) {
        // apply() writes to disk asynchronously, but the new value is visible to reads on this
        // preferences object at once.
        preferences?.edit()?.putBoolean(vendor.clientId, value)?.apply()
        Log.e("Cookiemon1", "vendor.name: ${vendor.name} ------- vendor.description: ${vendor.description} ----------- value: $value "+ " --- clientId: ${vendor.clientId}")
    }

    @Synchronized
    fun getCookiemonHasFinishedSuccessfullyFromSharedPreferences(): Boolean {
        Log.d("CookiemonDebugging","getCookiemonHasFinishedSuccessfullyFromSharedPreferences: " + preferences?.getBoolean(
            COOKIEMON_HAS_FINISHED_SUCCESSFULLY, false))
        // Unlike the log line above, which reads with a false default, the returned value defaults
        // to true when the key was never written or preferences are null.
        return preferences?.getBoolean(COOKIEMON_HAS_FINISHED_SUCCESSFULLY, true) ?: true
    }
    @Synchronized
    fun setCookiemonHasFinishedSuccessfullyToSharedPreferences(value: Boolean) {
        preferences?.edit()?.putBoolean(COOKIEMON_HAS_FINISHED_SUCCESSFULLY, value)?.apply()
    }

    /**
     * Return a map of {key -> boolean} for given list of keys.
     */
    fun getAllBooleans(keys: List<String>): Map<String, Boolean> = keys.associateWith { key ->
        preferences?.getBoolean(key, false) ?: false
    }

    fun clear() {
    }


    companion object {
        private const val PREFS_FILENAME = "cookiemonSharedPreferences"
        private const val COOKIEMON_HAS_FINISHED_SUCCESSFULLY = "cookiemon_has_finished_successfully"
        private const val PRIVATE_MODE = Context.MODE_PRIVATE
    }
}
