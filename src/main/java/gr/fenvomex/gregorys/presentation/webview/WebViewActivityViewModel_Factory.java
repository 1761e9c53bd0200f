/*
 * Builds WebViewActivityViewModel objects. The factory stores a HomeUrlRepository provider, and
 * each get() resolves it and hands the result to newInstance, which calls the view model
 * constructor, so every call returns a new view model.
 */
package gr.fenvomex.gregorys.presentation.webview;

import dagger.internal.Factory;

import gr.fenvomex.gregorys.data.homeurl.HomeUrlRepository;

import javax.inject.Provider;

public final class WebViewActivityViewModel_Factory implements Factory<WebViewActivityViewModel> {
  private final Provider<HomeUrlRepository> urlRepoProvider;

  public WebViewActivityViewModel_Factory(Provider<HomeUrlRepository> urlRepoProvider) {
    this.urlRepoProvider = urlRepoProvider;
  }

  @Override
  public WebViewActivityViewModel get() {
    return newInstance(urlRepoProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get() runs.
   */
  public static WebViewActivityViewModel_Factory create(
      Provider<HomeUrlRepository> urlRepoProvider) {
    return new WebViewActivityViewModel_Factory(urlRepoProvider);
  }

  public static WebViewActivityViewModel newInstance(HomeUrlRepository urlRepo) {
    return new WebViewActivityViewModel(urlRepo);
  }
}
