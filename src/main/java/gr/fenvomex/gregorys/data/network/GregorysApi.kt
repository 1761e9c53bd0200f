/*
 * Declares the Retrofit endpoints the app calls: two token requests at connect/token, device
 * registration, a delivery report to a caller-given URL, the language list and an app version
 * check. Each method is a suspend call that returns a Retrofit Response, so HTTP error statuses
 * arrive as response codes and are not thrown.
 */
package gr.fenvomex.gregorys.data.network

import gr.fenvomex.gregorys.data.network.model.AppVersionWrapper
import gr.fenvomex.gregorys.data.network.model.DeviceRegistrationRequest
import gr.fenvomex.gregorys.data.network.model.LanguageResponse
import gr.fenvomex.gregorys.data.network.model.SessionDataResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface GregorysApi {

    /**
     * This form-encoded refresh_token grant uses the same endpoint as getApplicationToken and
     * differs only in the fields it sends.
     */
    @FormUrlEncoded
    @POST("connect/token")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Response<SessionDataResponse>


    @FormUrlEncoded
    @POST("connect/token")
    suspend fun getApplicationToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<SessionDataResponse>


    @POST("api/notifications/registerorupdate")
    suspend fun registerOrUpdateDevice(@Body request: DeviceRegistrationRequest): Response<Unit>

    @POST
    suspend fun sendDeliveryReport(
        @Url webhookUrl: String
    ): Response<Unit>

    @GET("api/mobile/resources/languages")
    suspend fun getLanguages(
        @Header("Authorization") authHeader: String
    ): Response<List<LanguageResponse>>


    @GET("api/mobile/appversion")
    suspend fun checkAppVersion(
        @Header("Authorization") authHeader: String,
        @Query("os") os: String,
        @Query("build") buildNumber: Int,
        @Query("lang") lang: Int
    ): Response<AppVersionWrapper>

}
