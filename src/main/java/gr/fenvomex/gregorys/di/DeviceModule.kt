/*
 * Supplies the device-info and location repositories from the application context. None of its
 * providers is scoped, so each injection gets new instances. The location repository receives a
 * FusedLocationProviderClient from the provider here, which Hilt builds first.
 */
package gr.fenvomex.gregorys.di

import android.content.Context

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import gr.fenvomex.gregorys.data.device.DeviceInfoRepository
import gr.fenvomex.gregorys.data.device.DeviceInfoRepositoryImpl
import gr.fenvomex.gregorys.data.location.LocationRepository
import gr.fenvomex.gregorys.data.location.LocationRepositoryImpl

@Module
@InstallIn(SingletonComponent::class)
object DeviceModule {

    @Provides
    fun provideDeviceInfoRepository(
        @ApplicationContext appContext: Context
    ): DeviceInfoRepository {
        return DeviceInfoRepositoryImpl(appContext)
    }

    /**
     * LocationServices creates the fused location client bound to the application context rather
     * than to an Activity.
     */
    @Provides
    fun provideFusedLocationProviderClient(
        @ApplicationContext appContext: Context
    ): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(appContext)
    }

    /**
     * Because the client provider is unscoped, each LocationRepositoryImpl gets its own client.
     */
    @Provides
    fun provideLocationRepository(
        @ApplicationContext appContext: Context,
        fusedLocationClient: FusedLocationProviderClient
    ): LocationRepository {
        return LocationRepositoryImpl(appContext, fusedLocationClient)
    }

}
