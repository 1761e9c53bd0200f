/*
 * Supplies the WebView-related singletons: a HomeUrlRepository built from preferences and
 * languages, and a CookieRepository with no dependencies.
 */
package gr.fenvomex.gregorys.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import gr.fenvomex.gregorys.data.homeurl.HomeUrlRepository
import gr.fenvomex.gregorys.data.homeurl.HomeUrlRepositoryImpl
import gr.fenvomex.gregorys.data.languages.LanguagesRepository
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository
import gr.fenvomex.gregorys.data.webview.CookieRepository
import gr.fenvomex.gregorys.data.webview.CookieRepositoryImpl

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object WebViewModule {

    /**
     * LanguagesRepository comes from NetworkModule and PreferencesRepository from SettingsModule;
     * the latter is unscoped, so this repository keeps its own instance.
     */
    @Provides
    @Singleton
    fun provideHomeUrlRepository(
        preferencesRepository: PreferencesRepository,
        languagesRepository: LanguagesRepository
    ): HomeUrlRepository =
        HomeUrlRepositoryImpl(preferencesRepository, languagesRepository)

    /**
     * No arguments are needed because CookieRepositoryImpl fetches the process-wide CookieManager
     * itself.
     */
    @Provides
    @Singleton
    fun provideCookieRepository(): CookieRepository = CookieRepositoryImpl()

}
