/*
 * Supplies a singleton PushNotificationsRepository built from the application context and the
 * GregorysApi that NetworkModule provides, so push handling reuses the app's Retrofit API.
 */
package gr.fenvomex.gregorys.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import gr.fenvomex.gregorys.data.network.GregorysApi
import gr.fenvomex.gregorys.data.pushnotifications.PushNotificationsRepository
import gr.fenvomex.gregorys.data.pushnotifications.PushNotificationsRepositoryImpl

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NotificationsModule {

    /**
     * The application context is used because this singleton outlives every Activity.
     */
    @Provides
    @Singleton
    fun providePushNotificationsRepository(
        @ApplicationContext appContext: Context,
        api: GregorysApi
    ): PushNotificationsRepository {
        return PushNotificationsRepositoryImpl(appContext, api)
    }

}
