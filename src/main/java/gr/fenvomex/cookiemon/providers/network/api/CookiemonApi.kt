/*
 * Retrofit contract with one suspend GET whose whole relative path comes from the caller,
 * returning the raw Response so status can be checked.
 */
package gr.fenvomex.cookiemon.providers.network.api

import gr.fenvomex.cookiemon.models.parsers.response.CookiemonResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface CookiemonApi {

    @GET("{endUrl}")
    suspend fun getCookiemonResponse(@Path("endUrl") endUrl: String) : Response<CookiemonResponse>
}
