/*
 * Binds the activity_splash layout, whose root FrameLayout holds two required ImageViews. Both
 * inflate overloads inflate without attaching through the inflater and then call bind(). bind()
 * looks up each image by ID and stops at the first one missing. It then reuses the root as the
 * splash field.
 */
package gr.fenvomex.gregorys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gr.fenvomex.gregorys.R;

public final class ActivitySplashBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivAtcomProduction;

  public final ImageView ivGregorys;

  public final FrameLayout splash;

  private ActivitySplashBinding(FrameLayout rootView,
      ImageView ivAtcomProduction, ImageView ivGregorys,
      FrameLayout splash) {
    this.rootView = rootView;
    this.ivAtcomProduction = ivAtcomProduction;
    this.ivGregorys = ivGregorys;
    this.splash = splash;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout is inflated standalone and not attached anywhere.
   */
  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in declaration order. If both images are absent, the exception names only the
   * first ID, ivAtcomProduction.
   */
  public static ActivitySplashBinding bind(View rootView) {
    int id = R.id.ivAtcomProduction;
    ImageView ivAtcomProduction = ViewBindings.findChildViewById(rootView, id);
    if (ivAtcomProduction == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.ivGregorys;
    ImageView ivGregorys = ViewBindings.findChildViewById(rootView, id);
    if (ivGregorys == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // splash is the root view itself, so it needs no lookup and cannot be missing; the cast fails
    // if the root is not a FrameLayout.
    FrameLayout splash = (FrameLayout) rootView;

    return new ActivitySplashBinding((FrameLayout) rootView, ivAtcomProduction, ivGregorys, splash);
  }
}
