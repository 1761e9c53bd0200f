package gr.fenvomex.gregorys.presentation.webview;

import dagger.internal.Factory;

public final class WebViewFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WebViewFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WebViewFragmentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared stateless instance is built on the first call to create, and JVM class
   * initialization keeps that thread-safe.
   */
  private static final class InstanceHolder {
    private static final WebViewFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
