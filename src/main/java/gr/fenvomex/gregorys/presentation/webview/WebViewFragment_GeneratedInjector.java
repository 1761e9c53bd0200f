/*
 * Declares a single injection entry point that takes a WebViewFragment.
 */
package gr.fenvomex.gregorys.presentation.webview;

public interface WebViewFragment_GeneratedInjector {
  void injectWebViewFragment(WebViewFragment webViewFragment);
}
