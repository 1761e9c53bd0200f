/*
 * Builds SplashActivityViewModel objects from four providers, which cover the languages,
 * preferences, force-update and analytics repositories. The providers are stored at construction.
 * Each get() resolves all four and passes them to newInstance, which calls the view model
 * constructor.
 */
package gr.fenvomex.gregorys.presentation.splash;

import dagger.internal.Factory;

import gr.fenvomex.gregorys.data.analytics.AnalyticsRepository;
import gr.fenvomex.gregorys.data.forceupdate.ForceUpdateRepository;
import gr.fenvomex.gregorys.data.languages.LanguagesRepository;
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository;

import javax.inject.Provider;

public final class SplashActivityViewModel_Factory implements Factory<SplashActivityViewModel> {
  /**
   * Providers are held instead of repositories, so repositories are requested only when get()
   * runs; whether a provider returns a shared or a new repository is up to that provider.
   */
  private final Provider<LanguagesRepository> languagesRepoProvider;

  private final Provider<PreferencesRepository> preferencesRepoProvider;

  private final Provider<ForceUpdateRepository> forceUpdateRepoProvider;

  private final Provider<AnalyticsRepository> analyticsRepoProvider;

  public SplashActivityViewModel_Factory(Provider<LanguagesRepository> languagesRepoProvider,
      Provider<PreferencesRepository> preferencesRepoProvider,
      Provider<ForceUpdateRepository> forceUpdateRepoProvider,
      Provider<AnalyticsRepository> analyticsRepoProvider) {
    this.languagesRepoProvider = languagesRepoProvider;
    this.preferencesRepoProvider = preferencesRepoProvider;
    this.forceUpdateRepoProvider = forceUpdateRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  /**
   * Arguments are evaluated left to right, so a provider that throws stops the call before later
   * providers are asked; each successful call returns a new view model.
   */
  @Override
  public SplashActivityViewModel get() {
    return newInstance(languagesRepoProvider.get(), preferencesRepoProvider.get(), forceUpdateRepoProvider.get(), analyticsRepoProvider.get());
  }

  /**
   * Static equivalent of the constructor; it stores the four providers without resolving any of
   * them.
   */
  public static SplashActivityViewModel_Factory create(
      Provider<LanguagesRepository> languagesRepoProvider,
      Provider<PreferencesRepository> preferencesRepoProvider,
      Provider<ForceUpdateRepository> forceUpdateRepoProvider,
      Provider<AnalyticsRepository> analyticsRepoProvider) {
    return new SplashActivityViewModel_Factory(languagesRepoProvider, preferencesRepoProvider, forceUpdateRepoProvider, analyticsRepoProvider);
  }

  /**
   * Path for callers that already hold the four repositories; the parameter order matches the view
   * model constructor call below.
   */
  public static SplashActivityViewModel newInstance(LanguagesRepository languagesRepo,
      PreferencesRepository preferencesRepo, ForceUpdateRepository forceUpdateRepo,
      AnalyticsRepository analyticsRepo) {
    return new SplashActivityViewModel(languagesRepo, preferencesRepo, forceUpdateRepo, analyticsRepo);
  }
}
