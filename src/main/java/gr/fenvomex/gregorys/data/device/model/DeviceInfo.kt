/*
 * Device and app version details; version fields are null when unknown.
 */
package gr.fenvomex.gregorys.data.device.model

data class DeviceInfo(
    val system: String,
    val appVersionName: String?,
    val appVersionCode: Int?,
    val device: String,
    val deviceOs: String
)
