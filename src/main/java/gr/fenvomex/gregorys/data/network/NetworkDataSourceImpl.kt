/*
 * Wraps each API call in token handling. It fetches an application token when no token or no
 * expiry is stored, and refreshes the token once it has expired. It then passes the stored token
 * to the call. A 401 reply triggers one refresh and a single retry, and that response is returned
 * as it is.
 */
package gr.fenvomex.gregorys.data.network

import android.util.Log

import gr.fenvomex.gregorys.data.common.CommonDataRepository
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository

import retrofit2.Response

class NetworkDataSourceImpl(
    private val preferencesRepository: PreferencesRepository,
    private val commonDataRepository: CommonDataRepository
) : NetworkDataSource {

    override suspend fun <T> makeApiCall(call: suspend (String) -> Response<T>): Response<T> {
        val accessToken = preferencesRepository.loadAccessToken()
        val tokenExpiresAt = preferencesRepository.loadTokenExpiresAt()
        val currentTime = System.currentTimeMillis()
        Log.d("LanguagesCallDebugging","token ---> "+(if (accessToken != null) "present" else "null"))
        Log.d("LanguagesCallDebugging","tokenExpiresAt ---> "+tokenExpiresAt.toString())
        when {
            accessToken == null || tokenExpiresAt == null -> {
                commonDataRepository.getApplicationToken()
            }
            // The check uses >=, so an expiry equal to currentTimeMillis already counts as expired
            // and triggers a refresh.
            currentTime >= tokenExpiresAt -> {
                commonDataRepository.refreshApplicationToken()
            }
        }
        // The token is reloaded because the steps above may have stored a new one, and a missing
        // token is sent as an empty string.
        var response = call(preferencesRepository.loadAccessToken() ?: "")
        // Unauthorized: refresh the token once and retry with the new one
        if (response.code() == 401) {
            commonDataRepository.refreshApplicationToken()
            response = call(preferencesRepository.loadAccessToken() ?: "")
        }
        return response
    }
}
