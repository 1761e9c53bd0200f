/*
 * Declares a single injection entry point that takes a WebViewActivity.
 */
package gr.fenvomex.gregorys.presentation.webview;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
