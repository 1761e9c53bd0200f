/*
 * Collects the app's version and the device's maker, model and OS release into a DeviceInfo.
 * getDeviceInfo reads the version name and code from PackageManager for the app's own package,
 * builds the device and OS strings from Build, logs all four values and returns them with system
 * fixed to "Android". Version lookups that fail come back as null rather than throwing.
 */
package gr.fenvomex.gregorys.data.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import gr.fenvomex.gregorys.data.device.model.DeviceInfo

class DeviceInfoRepositoryImpl(
    private val appContext: Context
) : DeviceInfoRepository {

    override fun getDeviceInfo(): DeviceInfo {

        val versionNameSafely = getVersionNameSafely(appContext)
        val versionCodeSafely = getVersionCodeSafely(appContext)
        // Manufacturer and model joined by one space; deviceOs prefixes the release string with
        // "Android ".
        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
        val deviceOs = "Android ${Build.VERSION.RELEASE}"

        Log.d("SystemInfoDebugging", "appVersion: $versionNameSafely")
        Log.d("SystemInfoDebugging", "VersionCode: $versionCodeSafely")
        Log.d("SystemInfoDebugging", "device: $deviceName")
        Log.d("SystemInfoDebugging", "deviceOs: $deviceOs")

        return DeviceInfo(
            system = "Android",
            appVersionName = versionNameSafely,
            appVersionCode = versionCodeSafely,
            device = deviceName,
            deviceOs = deviceOs
        )
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException; versionName itself can
     * also be null.
     */
    private fun getVersionNameSafely(context: Context): String? {
        return try {
            context.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Same lookup for the integer version code; a null here makes ForceUpdateRepositoryImpl send
     * LET_IT_PASS instead.
     */
    private fun getVersionCodeSafely(context: Context): Int? {
        return try {
            context.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
