/*
 * Gson maps a token response with snake_case keys; every field is nullable, so callers must handle
 * a missing token, type, expiry or refresh token.
 */
package gr.fenvomex.gregorys.data.network.model

import com.google.gson.annotations.SerializedName

data class SessionDataResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("token_type")
    val tokenType: String?,
    @SerializedName("expires_in")
    val expiresIn: Int?,
    @SerializedName("refresh_token")
    val refreshToken: String?
)
