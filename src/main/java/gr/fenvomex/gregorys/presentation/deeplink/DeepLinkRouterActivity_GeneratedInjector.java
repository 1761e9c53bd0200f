/*
 * Declares a single injection entry point that takes a DeepLinkRouterActivity.
 */
package gr.fenvomex.gregorys.presentation.deeplink;

public interface DeepLinkRouterActivity_GeneratedInjector {
  void injectDeepLinkRouterActivity(DeepLinkRouterActivity deepLinkRouterActivity);
}
