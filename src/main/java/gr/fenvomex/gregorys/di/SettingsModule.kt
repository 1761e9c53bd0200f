/*
 * Supplies a PreferencesRepository backed by the application context.
 */
package gr.fenvomex.gregorys.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import gr.fenvomex.gregorys.data.preferences.PreferencesRepository
import gr.fenvomex.gregorys.data.preferences.PreferencesRepositoryImpl

@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {

    /**
     * Unscoped: every injection site, including the singleton repositories in other modules, gets
     * its own PreferencesRepositoryImpl.
     */
    @Provides
    fun providePreferencesRepository(
        @ApplicationContext appContext: Context
    ): PreferencesRepository {
        return PreferencesRepositoryImpl(appContext)
    }

}
