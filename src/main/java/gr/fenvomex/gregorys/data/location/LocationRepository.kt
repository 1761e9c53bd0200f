/*
 * Sets the contract for getting the device's current coordinates as an AndroidLocation.
 */
package gr.fenvomex.gregorys.data.location

import gr.fenvomex.gregorys.data.location.model.AndroidLocation

const val GENERIC_ERROR_CODE = -1

interface LocationRepository {
    suspend fun getCurrentLatLon(): AndroidLocation
}
