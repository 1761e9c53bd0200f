/*
 * Builds DeepLinkRouterViewModel objects. The factory stores a HomeUrlRepository provider, and
 * each get() resolves it and hands the result to newInstance, which calls the view model
 * constructor, so every call returns a new view model.
 */
package gr.fenvomex.gregorys.presentation.deeplink;

import dagger.internal.Factory;

import gr.fenvomex.gregorys.data.homeurl.HomeUrlRepository;

import javax.inject.Provider;

public final class DeepLinkRouterViewModel_Factory implements Factory<DeepLinkRouterViewModel> {
  private final Provider<HomeUrlRepository> urlRepoProvider;

  public DeepLinkRouterViewModel_Factory(Provider<HomeUrlRepository> urlRepoProvider) {
    this.urlRepoProvider = urlRepoProvider;
  }

  @Override
  public DeepLinkRouterViewModel get() {
    return newInstance(urlRepoProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get() runs.
   */
  public static DeepLinkRouterViewModel_Factory create(
      Provider<HomeUrlRepository> urlRepoProvider) {
    return new DeepLinkRouterViewModel_Factory(urlRepoProvider);
  }

  public static DeepLinkRouterViewModel newInstance(HomeUrlRepository urlRepo) {
    return new DeepLinkRouterViewModel(urlRepo);
  }
}
