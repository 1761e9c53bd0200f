/*
 * Asks the server whether the installed app version may run, and turns the answer into a
 * ForceUpdateInfo. handleForceUpdate gathers the device info and saved language, calls
 * checkAppVersion through networkDataSource.makeApiCall, and maps the returned status. A WARNING
 * answer goes to handleWarning, which reconciles the server's count with warning data stored in
 * preferencesRepo. Any exception, unsuccessful response, missing body or unknown status yields
 * PASS with an empty message.
 */
package gr.fenvomex.gregorys.data.forceupdate

import android.util.Log
import gr.fenvomex.gregorys.data.device.DeviceInfoRepository
import gr.fenvomex.gregorys.data.device.model.DeviceInfo
import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateInfo
import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateStatus
import gr.fenvomex.gregorys.data.network.GregorysApi
import gr.fenvomex.gregorys.data.network.NetworkDataSource
import gr.fenvomex.gregorys.data.network.model.AppVersionWrapper
import gr.fenvomex.gregorys.data.preferences.Languages
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository
import gr.fenvomex.gregorys.data.preferences.model.WarningData
import retrofit2.Response

class ForceUpdateRepositoryImpl(
    val api: GregorysApi,
    val networkDataSource: NetworkDataSource,
    val deviceInfoRepo: DeviceInfoRepository,
    val preferencesRepo: PreferencesRepository
) : ForceUpdateRepository {

    override suspend fun handleForceUpdate(): ForceUpdateInfo {

        return try {
            val deviceInfo: DeviceInfo = deviceInfoRepo.getDeviceInfo()
            Log.d("VersionDebigging", "deviceInfo ---> $deviceInfo")

            // DeviceInfo.system is "Android", so the server receives "android".
            val os: String = deviceInfo.system.lowercase()
            Log.d("VersionDebigging", "os ---> $os")

            // Without a known version code, send a value the server lets pass
            val appVersionCode: Int = deviceInfo.appVersionCode ?: LET_IT_PASS
            // No saved language falls back to the NO_LANGUAGE_SET id.
            val language: Int = preferencesRepo.loadLanguage() ?: Languages.NO_LANGUAGE_SET.id
            Log.d("VersionDebigging", "appVersionCodeForRemote ---> $appVersionCode")

            val networkResponse: Response<AppVersionWrapper> = networkDataSource.makeApiCall { token ->
                val bearerToken = if (token.isNotEmpty()) "Bearer $token" else ""
                api.checkAppVersion(
                    bearerToken,
                    os,
                    appVersionCode,
                    language
                )
            }
            val body = networkResponse.body()?.response
            Log.d("VersionDebigging", "body ---> $body")

            // A non-2xx response or a missing response object lets the app through as PASS.
            if (!networkResponse.isSuccessful || body == null) return pass()

            // A status value that fromValue does not match is treated as PASS.
            val status: ForceUpdateStatus = ForceUpdateStatus.fromValue(body.status) ?: ForceUpdateStatus.PASS

            val message: String = body.message ?: ""

            // This when covers all three statuses, and its value becomes the result of the try
            // block.
            when (status) {
                ForceUpdateStatus.FORCE_UPDATE -> ForceUpdateInfo(message, status)
                ForceUpdateStatus.WARNING -> handleWarning(body.numberOfTimes, body.timestamp, message)
                ForceUpdateStatus.PASS -> pass()
            }

        } catch (e: Exception) {
            Log.d("VersionDebigging", "e ---> $e")
            pass()
        }
    }

    /**
     * Chooses between WARNING and FORCE_UPDATE, storing the resulting count with the server's
     * timestamp or clearing the stored data.
     */
    private fun handleWarning(numberOfTimesFromRemote: Int, timestamp: Long, message: String): ForceUpdateInfo {
        // Nothing stored (no timestamp) counts as no saved count.
        val numberOfTimesSaved: WarningData? = preferencesRepo.loadWarningData().takeIf { it.timestamp != null }
        val savedNumberOfTimes: Int? = numberOfTimesSaved?.times

        Log.d("ForceUpdateDebugging", "numberOfTimesFromRemote ---> $numberOfTimesFromRemote")
        Log.d("ForceUpdateDebugging", "savedNumberOfTimes ---> $savedNumberOfTimes")

        // With no saved count the server's count is used. A saved count of 0 or less, or a server
        // count of 0, escalates the result to FORCE_UPDATE and the saved data is cleared.
        val showWarning: Boolean = (savedNumberOfTimes ?: numberOfTimesFromRemote) > 0 && numberOfTimesFromRemote != 0

        return if (showWarning) {
            // The stored count never rises above a saved one: saved 3 with server 5 stores 3,
            // while no saved count with server 4 stores 4.
            val numberOfTimes: Int = savedNumberOfTimes?.let { minOf(numberOfTimesFromRemote, savedNumberOfTimes) } ?: numberOfTimesFromRemote
            preferencesRepo.saveWarningData(numberOfTimes, timestamp)
            ForceUpdateInfo(message, ForceUpdateStatus.WARNING)
        } else {
            preferencesRepo.clearWarningData()
            ForceUpdateInfo(message, ForceUpdateStatus.FORCE_UPDATE)
        }
    }

    /**
     * Shared fallback result: PASS with an empty message.
     */
    private fun pass() = ForceUpdateInfo("", ForceUpdateStatus.PASS)
}
