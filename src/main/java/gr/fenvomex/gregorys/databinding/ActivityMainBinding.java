/*
 * Inflates or wraps the activity_main layout and exposes typed references to its views. Both
 * inflate overloads delegate to bind(). bind() takes the root as the outer ConstraintLayout and
 * looks up the required web view container beneath it.
 */
package gr.fenvomex.gregorys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gr.fenvomex.gregorys.R;

public final class ActivityMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout main;

  public final FrameLayout webviewContainer;

  private ActivityMainBinding(ConstraintLayout rootView,
      ConstraintLayout main, FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.main = main;
    this.webviewContainer = webviewContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than the
    // parent, and bind() receives the layout's own root. When attachToParent is true, parent must
    // be non-null, or addView fails.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // main and getRoot() hold the same view object, because the layout's root carries that ID.
    ConstraintLayout main = (ConstraintLayout) rootView;

    int id = R.id.webview_container;
    FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
    // A missing child fails at bind time with an exception naming the resource, so later code
    // never sees a null container.
    if (webviewContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityMainBinding((ConstraintLayout) rootView, main, webviewContainer);
  }
}
