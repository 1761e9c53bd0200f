/*
 * Obtains an application token with client credentials and renews it with the stored refresh
 * token, saving the session to preferences on success. Both methods return Unit and report failure
 * only through logs. HTTP errors, missing fields and exceptions leave stored session data
 * unchanged. getApplicationToken runs on the caller's dispatcher, while refreshApplicationToken
 * switches to IO for both the preferences read and the request.
 */
package gr.fenvomex.gregorys.data.common

import gr.fenvomex.gregorys.data.network.GregorysApi
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonDataRepositoryImpl(
    private val api: GregorysApi,
    private val preferencesRepository: PreferencesRepository
) : CommonDataRepository {

    override suspend fun getApplicationToken() {
        try {
            val response = api.getApplicationToken(
                grantType = "client_credentials",
                clientId = "YOUR_CLIENT_ID",
                clientSecret = "YOUR_CLIENT_SECRET"
            )
            if (response.isSuccessful) {
                val sessionResponse = response.body()
                android.util.Log.d("CommonDataRepository", "getApplicationToken success")
                // All three fields must be non-null for anything to be saved. A 2xx response with
                // an empty body or a missing field saves nothing, yet the success log above has
                // already printed.
                if (sessionResponse?.accessToken != null && sessionResponse.expiresIn != null && sessionResponse.refreshToken != null) {
                    preferencesRepository.saveSessionData(
                        sessionResponse.accessToken,
                        sessionResponse.expiresIn,
                        sessionResponse.refreshToken,
                    )
                }
            } else {
                android.util.Log.e("CommonDataRepository", "getApplicationToken failed: ${response.code()}")
            }
        } catch (e: Exception) {
            android.util.Log.e("CommonDataRepository", "Exception in getApplicationToken", e)
        }
    }

    override suspend fun refreshApplicationToken() {
        withContext(Dispatchers.IO) {
            val refreshToken = preferencesRepository.loadRefreshToken()
            // With no stored refresh token, for example before any successful getApplicationToken,
            // the refresh is skipped and the call returns normally.
            if (refreshToken == null) {
                android.util.Log.e("CommonDataRepository", "No refresh token available!")
                return@withContext
            }
            try {
                val response = api.refreshToken(
                    grantType = "refresh_token",
                    refreshToken = refreshToken,
                )
                if (response.isSuccessful) {
                    val sessionResponse = response.body()
                    android.util.Log.d("CommonDataRepository", "refreshToken success")
                    // The refresh token saved here is the one from the response, not the one just
                    // sent.
                    if (sessionResponse?.accessToken != null && sessionResponse.expiresIn != null && sessionResponse.refreshToken != null) {
                        preferencesRepository.saveSessionData(
                            sessionResponse.accessToken,
                            sessionResponse.expiresIn,
                            sessionResponse.refreshToken,
                        )
                    }
                } else {
                    android.util.Log.e("CommonDataRepository", "refreshToken failed: ${response.code()}")
                }
            } catch (e: Exception) {
                android.util.Log.e("CommonDataRepository", "Exception in refreshToken", e)
            }
        }
    }
}
