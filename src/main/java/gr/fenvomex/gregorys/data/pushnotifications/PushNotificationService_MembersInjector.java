/*
 * Copies four dependencies into the fields of an existing PushNotificationService, following
 * Dagger's members-injection contract. The constructor or create() stores one Provider per
 * dependency. injectMembers() later asks each Provider for a value and passes it to a matching
 * static setter. The setters run in a fixed order: preferences, push repository, network data
 * source, then API. Because the setters assign the service's fields directly, those fields must be
 * visible from this package rather than private.
 */
package gr.fenvomex.gregorys.data.pushnotifications;

import dagger.MembersInjector;

import gr.fenvomex.gregorys.data.network.GregorysApi;
import gr.fenvomex.gregorys.data.network.NetworkDataSource;
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository;

import javax.inject.Provider;

public final class PushNotificationService_MembersInjector implements MembersInjector<PushNotificationService> {
  private final Provider<PreferencesRepository> preferencesRepoProvider;

  private final Provider<PushNotificationsRepository> pushRepoProvider;

  private final Provider<NetworkDataSource> networkDataSourceProvider;

  private final Provider<GregorysApi> apiProvider;

  public PushNotificationService_MembersInjector(
      Provider<PreferencesRepository> preferencesRepoProvider,
      Provider<PushNotificationsRepository> pushRepoProvider,
      Provider<NetworkDataSource> networkDataSourceProvider, Provider<GregorysApi> apiProvider) {
    this.preferencesRepoProvider = preferencesRepoProvider;
    this.pushRepoProvider = pushRepoProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PushNotificationService> create(
      Provider<PreferencesRepository> preferencesRepoProvider,
      Provider<PushNotificationsRepository> pushRepoProvider,
      Provider<NetworkDataSource> networkDataSourceProvider, Provider<GregorysApi> apiProvider) {
    return new PushNotificationService_MembersInjector(preferencesRepoProvider, pushRepoProvider, networkDataSourceProvider, apiProvider);
  }

  /**
   * Each Provider.get() call resolves its value at injection time, not when the injector is built.
   * Whether two injected services share one instance depends on how the Provider is bound. A
   * Provider that throws stops injection partway, leaving the later fields unset.
   */
  @Override
  public void injectMembers(PushNotificationService instance) {
    injectPreferencesRepo(instance, preferencesRepoProvider.get());
    injectPushRepo(instance, pushRepoProvider.get());
    injectNetworkDataSource(instance, networkDataSourceProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * The setters are static so code that already holds a resolved value can fill a single field
   * without building an injector.
   */
  public static void injectPreferencesRepo(PushNotificationService instance,
      PreferencesRepository preferencesRepo) {
    instance.preferencesRepo = preferencesRepo;
  }

  public static void injectPushRepo(PushNotificationService instance,
      PushNotificationsRepository pushRepo) {
    instance.pushRepo = pushRepo;
  }

  public static void injectNetworkDataSource(PushNotificationService instance,
      NetworkDataSource networkDataSource) {
    instance.networkDataSource = networkDataSource;
  }

  public static void injectApi(PushNotificationService instance, GregorysApi api) {
    instance.api = api;
  }
}
