/*
 * Holds the inner body of an app-version check, read by Gson from PascalCase JSON keys.
 */
package gr.fenvomex.gregorys.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only message is nullable; Gson leaves the numeric fields at zero when their keys are absent.
 */
data class AppVersionModelResponse(
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Status")
    val status: Int,
    @SerializedName("NumberOfTimes")
    val numberOfTimes: Int,
    @SerializedName("Timestamp")
    val timestamp: Long
)
