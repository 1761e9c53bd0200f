/*
 * Reads the device's last known position from the fused location client and wraps it in an
 * AndroidLocation. When the app lacks location permission, there is no cached fix, or the lookup
 * throws, it returns null coordinates instead. The permission value is 0 only when permission is
 * missing and 1 otherwise, and only a thrown exception sets errorCode to GENERIC_ERROR_CODE.
 */
package gr.fenvomex.gregorys.data.location

import android.Manifest
import android.content.Context
import android.os.Build

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient

import gr.fenvomex.gregorys.data.location.model.AndroidLocation
import gr.fenvomex.gregorys.utils.extensions.hasLocationPermission

import kotlinx.coroutines.tasks.await

class LocationRepositoryImpl(
    private val appContext: Context,
    private val fusedLocationClient: FusedLocationProviderClient,
) : LocationRepository {


    override suspend fun getCurrentLatLon(): AndroidLocation {
        ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        return when {
            !appContext.hasLocationPermission() -> provideEmptyLocation()
            else -> {
                try {
                    // await suspends until the Task finishes, and a null result means no cached
                    // fix, which gives null coordinates with permission 1.
                    val location = fusedLocationClient.lastLocation.await()
                    location?.let {
                        AndroidLocation(
                            lat = it.latitude,
                            lon = it.longitude,
                            permission = 1
                        )
                    } ?: provideEmptyLocation( 1)
                } catch (e: Exception) {
                    // Any exception from the lookup is turned into an empty location carrying
                    // errorCode -1 instead of reaching the caller.
                    provideEmptyLocation( 1, GENERIC_ERROR_CODE)
                }
            }
        }
    }

    private fun provideEmptyLocation(
        permission: Int = 0,
        errorCode: Int? = null
    ): AndroidLocation {
        return AndroidLocation(
            lat = null,
            lon = null,
            permission = permission,
            errorCode = errorCode
        )
    }

    private fun isHuawei(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase()
        val brand = Build.BRAND.lowercase()
        return manufacturer.contains("huawei") || brand.contains("huawei")
    }
}
