/*
 * Holds optional coordinates, a permission flag and an optional error code from one location
 * lookup.
 */
package gr.fenvomex.gregorys.data.location.model

data class AndroidLocation(
    val lat: Double?,
    val lon: Double?,
    val permission: Int,
    val errorCode: Int? = null
)
