package gr.fenvomex.gregorys.presentation.webview;

import dagger.internal.Factory;

public final class WebViewActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WebViewActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WebViewActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single stateless instance is created on the first call to create; JVM class initialization
   * makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final WebViewActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
