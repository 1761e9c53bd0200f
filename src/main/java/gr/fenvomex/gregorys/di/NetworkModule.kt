/*
 * Builds the network layer as Hilt singletons: one OkHttpClient feeds the Retrofit GregorysApi,
 * which the language, common-data and force-update repositories share. NetworkDataSource is built
 * from PreferencesRepository and CommonDataRepository and is then injected into the languages and
 * force-update repositories, so Hilt resolves CommonDataRepository before either. The sign-in
 * repository takes no dependencies.
 */
package gr.fenvomex.gregorys.di

import android.util.Base64

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import gr.fenvomex.gregorys.BuildConfig

import gr.fenvomex.gregorys.data.common.CommonDataRepository
import gr.fenvomex.gregorys.data.common.CommonDataRepositoryImpl
import gr.fenvomex.gregorys.data.device.DeviceInfoRepository
import gr.fenvomex.gregorys.data.forceupdate.ForceUpdateRepository
import gr.fenvomex.gregorys.data.forceupdate.ForceUpdateRepositoryImpl
import gr.fenvomex.gregorys.data.languages.LanguagesRepository
import gr.fenvomex.gregorys.data.languages.LanguagesRepositoryImpl
import gr.fenvomex.gregorys.data.network.GregorysApi
import gr.fenvomex.gregorys.data.network.NetworkDataSource
import gr.fenvomex.gregorys.data.network.NetworkDataSourceImpl
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository
import gr.fenvomex.gregorys.data.signin.SignInRepository
import gr.fenvomex.gregorys.data.signin.SignInRepositoryImpl

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Singleton scope gives the API one shared client and connection pool.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        val headerValue = "YOUR_USERNAME:YOUR_PASSWORD"
            .toByteArray()
            .let {
                "Basic " + Base64.encodeToString(
                    it,
                    Base64.NO_WRAP
                )
            }

        return OkHttpClient.Builder()


            .build()
    }

    /**
     * When the JVM system property gregorys.baseUrl is set, it overrides BuildConfig.BASE_URL, so
     * a run can point the API at another host without a rebuild. Retrofit rejects a base URL whose
     * path does not end in a slash, so either value must end with one. Gson converts request and
     * response bodies.
     */
    @Provides
    @Singleton
    fun provideGregorysApi(okHttpClient: OkHttpClient): GregorysApi =
        Retrofit.Builder()
            .baseUrl(System.getProperty("gregorys.baseUrl") ?: BuildConfig.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GregorysApi::class.java)


    @Provides
    @Singleton
    fun provideLanguagesRepository(
        api: GregorysApi,
        networkDataSource: NetworkDataSource,
    ): LanguagesRepository = LanguagesRepositoryImpl(api, networkDataSource)

    @Provides
    @Singleton
    fun provideCommonDataRepository(
        api: GregorysApi,
        preferencesRepository: PreferencesRepository
    ): CommonDataRepository = CommonDataRepositoryImpl(api, preferencesRepository)


    /**
     * CommonDataRepository needs only the API and preferences, so it can be built before this data
     * source without a dependency loop.
     */
    @Provides
    @Singleton
    fun provideNetworkDataSource(
        preferencesRepository: PreferencesRepository,
        commonDataRepository: CommonDataRepository
    ): NetworkDataSource = NetworkDataSourceImpl(preferencesRepository, commonDataRepository)

    @Provides
    @Singleton
    fun provideSignInRepository(): SignInRepository = SignInRepositoryImpl()


    /**
     * Device info comes from DeviceModule and preferences from SettingsModule; both are unscoped,
     * so this singleton holds instances of its own.
     */
    @Provides
    @Singleton
    fun provideForceUpdateRepository(
        api: GregorysApi,
        networkDataSource: NetworkDataSource,
        deviceInfoRepo: DeviceInfoRepository,
        preferencesRepo: PreferencesRepository
    ): ForceUpdateRepository = ForceUpdateRepositoryImpl(api, networkDataSource, deviceInfoRepo, preferencesRepo)
}
