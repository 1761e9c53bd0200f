/*
 * Supplies Firebase Analytics and the AnalyticsRepository that wraps it as app-wide singletons,
 * built from the application context so no Activity is held.
 */
package gr.fenvomex.gregorys.di

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import gr.fenvomex.gregorys.data.analytics.AnalyticsRepository
import gr.fenvomex.gregorys.data.analytics.AnalyticsRepositoryImpl

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(
        @ApplicationContext context: Context
    ): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    /**
     * Hilt passes in the singleton FirebaseAnalytics from the provider above, so all analytics go
     * through one repository and one FirebaseAnalytics instance.
     */
    @Provides
    @Singleton
    fun provideAnalyticsRepository(
        firebaseAnalytics: FirebaseAnalytics
    ): AnalyticsRepository {
        return AnalyticsRepositoryImpl(firebaseAnalytics)
    }

}
