/*
 * Runs an API call that is given an access token and returns its Response.
 */
package gr.fenvomex.gregorys.data.network

import retrofit2.Response

interface NetworkDataSource {

    suspend fun <T> makeApiCall(call: suspend (String) -> Response<T>): Response<T>
}
