/*
 * Declares a single injection entry point that takes a SplashActivity.
 */
package gr.fenvomex.gregorys.presentation.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
