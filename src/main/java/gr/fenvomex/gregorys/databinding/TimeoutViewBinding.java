/*
 * Binds the timeout_view layout: a LinearLayout root holding a logo, a retry button and a title
 * text. It can be inflated on its own, or bound to an already-inflated view such as an included
 * layout. bind() requires each child by ID and uses the root as timeoutLayout.
 */
package gr.fenvomex.gregorys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gr.fenvomex.gregorys.R;

public final class TimeoutViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView logoImageView;

  public final Button retryButton;

  public final LinearLayout timeoutLayout;

  public final TextView timeoutTitleTextView;

  private TimeoutViewBinding(LinearLayout rootView, ImageView logoImageView,
      Button retryButton, LinearLayout timeoutLayout,
      TextView timeoutTitleTextView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.retryButton = retryButton;
    this.timeoutLayout = timeoutLayout;
    this.timeoutTitleTextView = timeoutTitleTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form cannot attach, since it passes a null parent and false.
   */
  public static TimeoutViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TimeoutViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups go logo, retry button, then title, and the first missing ID is the one reported.
   * Any ClassCastException means a child's type differs from the declared field type.
   */
  public static TimeoutViewBinding bind(View rootView) {
    int id = R.id.logoImageView;
    ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
    if (logoImageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.retryButton;
    Button retryButton = ViewBindings.findChildViewById(rootView, id);
    if (retryButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // timeoutLayout is the root itself, and the cast requires the root to be a LinearLayout.
    LinearLayout timeoutLayout = (LinearLayout) rootView;

    id = R.id.timeoutTitleTextView;
    TextView timeoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
    if (timeoutTitleTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and timeoutLayout refer to one object; only the three children are separate views.
    return new TimeoutViewBinding((LinearLayout) rootView, logoImageView, retryButton,
        timeoutLayout, timeoutTitleTextView);
  }
}
