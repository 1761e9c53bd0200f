/*
 * Fetches languages through the network data source and maps them to Language. It caches the
 * result for synchronous readers, such as the home URL builder, and returns it.
 */
package gr.fenvomex.gregorys.data.languages

import android.util.Log
import gr.fenvomex.gregorys.data.languages.model.Language
import gr.fenvomex.gregorys.data.languages.model.toLanguage
import gr.fenvomex.gregorys.data.network.GregorysApi
import gr.fenvomex.gregorys.data.network.NetworkDataSource

class LanguagesRepositoryImpl(
    val api: GregorysApi,
    val networkDataSource: NetworkDataSource
) : LanguagesRepository {
    override var cachedLanguages: List<Language> = emptyList()

    override suspend fun getLanguages(): List<Language> {
        return try {
            val response = networkDataSource.makeApiCall { token ->
                val authHeader = if (token.isNotEmpty()) "Bearer $token" else ""

                api.getLanguages(
                    authHeader
                )
            }
            Log.d("LanguagesCallDebugging", "response ---> $response")
            // A failed response or empty body yields an empty list, which still replaces the
            // cache.
            val result = if (response.isSuccessful) {
                val body = response.body()
                body?.map { it.toLanguage() } ?: emptyList()
            } else {
                emptyList()
            }
            cachedLanguages = result
            Log.d("LanguagesCallDebugging", "end result ---> $result")
            return result
        } catch (e: Exception) {
            Log.d("LanguagesCallDebugging", "Exception ---> $e")
            emptyList()
        }
    }
}
