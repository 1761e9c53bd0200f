/*
 * Builds WebViewFragmentViewModel objects from eight repository providers, which cover the home
 * URL, device info, preferences, location, cookies, sign-in, push notifications and analytics. The
 * constructor or the static create stores the providers. Each get() call resolves every one of
 * them at that moment and hands the results to newInstance, which calls the view model
 * constructor. Because resolution happens on each call, the factory holds only providers and never
 * repository instances.
 */
package gr.fenvomex.gregorys.presentation.webview;

import dagger.internal.Factory;

import gr.fenvomex.gregorys.data.analytics.AnalyticsRepository;
import gr.fenvomex.gregorys.data.device.DeviceInfoRepository;
import gr.fenvomex.gregorys.data.homeurl.HomeUrlRepository;
import gr.fenvomex.gregorys.data.location.LocationRepository;
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository;
import gr.fenvomex.gregorys.data.pushnotifications.PushNotificationsRepository;
import gr.fenvomex.gregorys.data.signin.SignInRepository;
import gr.fenvomex.gregorys.data.webview.CookieRepository;

import javax.inject.Provider;

public final class WebViewFragmentViewModel_Factory implements Factory<WebViewFragmentViewModel> {
  /**
   * Providers are held instead of repositories, so repositories are requested only when get() runs
   * and not when the factory is built; whether a provider returns a shared or a new repository is
   * decided by that provider.
   */
  private final Provider<HomeUrlRepository> urlRepoProvider;

  private final Provider<DeviceInfoRepository> deviceRepoProvider;

  private final Provider<PreferencesRepository> preferencesRepoProvider;

  private final Provider<LocationRepository> locationRepoProvider;

  private final Provider<CookieRepository> cookieRepositoryProvider;

  private final Provider<SignInRepository> signInRepoProvider;

  private final Provider<PushNotificationsRepository> notificationsRepoProvider;

  private final Provider<AnalyticsRepository> analyticsRepoProvider;

  /**
   * Parameters are positional, and create forwards them to this constructor unchanged and in the
   * same order.
   */
  public WebViewFragmentViewModel_Factory(Provider<HomeUrlRepository> urlRepoProvider,
      Provider<DeviceInfoRepository> deviceRepoProvider,
      Provider<PreferencesRepository> preferencesRepoProvider,
      Provider<LocationRepository> locationRepoProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<SignInRepository> signInRepoProvider,
      Provider<PushNotificationsRepository> notificationsRepoProvider,
      Provider<AnalyticsRepository> analyticsRepoProvider) {
    this.urlRepoProvider = urlRepoProvider;
    this.deviceRepoProvider = deviceRepoProvider;
    this.preferencesRepoProvider = preferencesRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.signInRepoProvider = signInRepoProvider;
    this.notificationsRepoProvider = notificationsRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  /**
   * The eight providers are resolved left to right in field order, so a provider that throws stops
   * construction before later providers are asked; each successful call returns a new view model.
   */
  @Override
  public WebViewFragmentViewModel get() {
    return newInstance(urlRepoProvider.get(), deviceRepoProvider.get(), preferencesRepoProvider.get(), locationRepoProvider.get(), cookieRepositoryProvider.get(), signInRepoProvider.get(), notificationsRepoProvider.get(), analyticsRepoProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameter list; it performs no checks and
   * resolves no provider.
   */
  public static WebViewFragmentViewModel_Factory create(
      Provider<HomeUrlRepository> urlRepoProvider,
      Provider<DeviceInfoRepository> deviceRepoProvider,
      Provider<PreferencesRepository> preferencesRepoProvider,
      Provider<LocationRepository> locationRepoProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<SignInRepository> signInRepoProvider,
      Provider<PushNotificationsRepository> notificationsRepoProvider,
      Provider<AnalyticsRepository> analyticsRepoProvider) {
    return new WebViewFragmentViewModel_Factory(urlRepoProvider, deviceRepoProvider, preferencesRepoProvider, locationRepoProvider, cookieRepositoryProvider, signInRepoProvider, notificationsRepoProvider, analyticsRepoProvider);
  }

  /**
   * Builds the view model from repositories the caller has already resolved, skipping the
   * providers. Each parameter has a distinct type, so a change to the view model constructor's
   * signature shows up here as a compile error rather than a silent swap of arguments.
   */
  public static WebViewFragmentViewModel newInstance(HomeUrlRepository urlRepo,
      DeviceInfoRepository deviceRepo, PreferencesRepository preferencesRepo,
      LocationRepository locationRepo, CookieRepository cookieRepository,
      SignInRepository signInRepo, PushNotificationsRepository notificationsRepo,
      AnalyticsRepository analyticsRepo) {
    return new WebViewFragmentViewModel(urlRepo, deviceRepo, preferencesRepo, locationRepo, cookieRepository, signInRepo, notificationsRepo, analyticsRepo);
  }
}
