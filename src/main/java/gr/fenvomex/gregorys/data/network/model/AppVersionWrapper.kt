/*
 * Gson maps the outer envelope: a Success flag plus the nested version response under Response.
 */
package gr.fenvomex.gregorys.data.network.model

import com.google.gson.annotations.SerializedName

data class AppVersionWrapper(
    @SerializedName("Success")
    val success: Boolean,
    @SerializedName("Response")
    val response: AppVersionModelResponse
)
