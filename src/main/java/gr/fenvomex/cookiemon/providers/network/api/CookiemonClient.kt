/*
 * Builds the Retrofit instance for network calls: an OkHttp client that logs full request and
 * response bodies, Gson JSON conversion, and DefinitionsApi.DOMAIN as the base URL.
 */
package gr.fenvomex.cookiemon.providers.network.api

import gr.fenvomex.cookiemon.common.DefinitionsApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class CookiemonClient private constructor () {

    companion object {

        val retrofit: Retrofit
            /**
             * A custom getter rather than a stored value, so every read builds a fresh OkHttp
             * client and Retrofit instance.
             */
            get () {

                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BODY


                val client = OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build()

                return Retrofit.Builder()
                    .baseUrl(DefinitionsApi.DOMAIN)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
            }
    }
}
