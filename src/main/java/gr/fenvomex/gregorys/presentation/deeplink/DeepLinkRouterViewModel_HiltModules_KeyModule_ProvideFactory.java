package gr.fenvomex.gregorys.presentation.deeplink;

import dagger.internal.Factory;

public final class DeepLinkRouterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeepLinkRouterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeepLinkRouterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds the single stateless instance on the first call to create, and
   * that initialization is thread-safe.
   */
  private static final class InstanceHolder {
    private static final DeepLinkRouterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeepLinkRouterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
