/*
 * Binds the fragment_web_view layout: a root FrameLayout holding a WebView and an included timeout
 * view. bind() first finds the included view and wraps it in its own TimeoutViewBinding. It then
 * finds the WebView and uses the root as the container field. The result lets callers reach the
 * timeout view's children through binding.timeoutView.
 */
package gr.fenvomex.gregorys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gr.fenvomex.gregorys.R;

public final class FragmentWebViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TimeoutViewBinding timeoutView;

  public final WebView webView;

  public final FrameLayout webViewContainer;

  private FragmentWebViewBinding(FrameLayout rootView,
      TimeoutViewBinding timeoutView, WebView webView,
      FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.timeoutView = timeoutView;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentWebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWebViewBinding bind(View rootView) {
    int id = R.id.timeoutView;
    View timeoutView = ViewBindings.findChildViewById(rootView, id);
    if (timeoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The nested bind applies TimeoutViewBinding's own required-view checks, so an incomplete
    // timeout layout throws here. That happens before the WebView is even looked up.
    TimeoutViewBinding binding_timeoutView = TimeoutViewBinding.bind(timeoutView);

    id = R.id.webView;
    WebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // webViewContainer and getRoot() return the same FrameLayout, since the root carries that ID.
    FrameLayout webViewContainer = (FrameLayout) rootView;

    return new FragmentWebViewBinding((FrameLayout) rootView, binding_timeoutView, webView,
      webViewContainer);
  }
}
