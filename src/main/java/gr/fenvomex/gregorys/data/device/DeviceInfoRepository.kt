/*
 * Contract for getting the app version and device details as a DeviceInfo.
 */
package gr.fenvomex.gregorys.data.device

import gr.fenvomex.gregorys.data.device.model.DeviceInfo

interface DeviceInfoRepository {
    fun getDeviceInfo(): DeviceInfo
}
