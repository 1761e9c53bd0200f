/*
 * Body Gson writes when registering a device's install and push channel, keeping camelCase keys;
 * only userId may be null.
 */
package gr.fenvomex.gregorys.data.network.model

import com.google.gson.annotations.SerializedName

data class DeviceRegistrationRequest(
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("installationId")
    val installationId: String,
    @SerializedName("pushChannel")
    val pushChannel: String,
    @SerializedName("userId")
    val userId: String?
)
