package gr.fenvomex.cookiemon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import gr.fenvomex.cookiemon.R;

/** A view binding for the {@code row_category_cookiemon.xml} layout. */
public final class RowCategoryCookiemonBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the row's root ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  /** A non-null view with the ID {@code categoryAlwaysEnabledTextView}. */
  @NonNull public final AppCompatTextView categoryAlwaysEnabledTextView;

  /** A non-null view with the ID {@code categoryDecorator}. */
  @NonNull public final View categoryDecorator;

  /** A non-null view with the ID {@code categoryInfoImage}. */
  @NonNull public final AppCompatImageView categoryInfoImage;

  /** A non-null view with the ID {@code categoryNameTextView}. */
  @NonNull public final AppCompatTextView categoryNameTextView;

  /** A non-null view with the ID {@code categoryShortDescriptionTextView}. */
  @NonNull public final AppCompatTextView categoryShortDescriptionTextView;

  /** A non-null view with the ID {@code categorySwitch}. */
  @NonNull public final SwitchMaterial categorySwitch;

  private RowCategoryCookiemonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView categoryAlwaysEnabledTextView, @NonNull View categoryDecorator,
      @NonNull AppCompatImageView categoryInfoImage,
      @NonNull AppCompatTextView categoryNameTextView,
      @NonNull AppCompatTextView categoryShortDescriptionTextView,
      @NonNull SwitchMaterial categorySwitch) {
    this.rootView = rootView;
    this.categoryAlwaysEnabledTextView = categoryAlwaysEnabledTextView;
    this.categoryDecorator = categoryDecorator;
    this.categoryInfoImage = categoryInfoImage;
    this.categoryNameTextView = categoryNameTextView;
    this.categoryShortDescriptionTextView = categoryShortDescriptionTextView;
    this.categorySwitch = categorySwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}.
   *
   * <p>This inflation will not attach the newly created view hierarchy onto a parent.
   */
  @NonNull
  public static RowCategoryCookiemonBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // With no parent, the root's layout_width and layout_height have nothing to resolve against. A
    // caller adding the row somewhere must supply layout params.
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}.
   *
   * @param parent The parent that this new view will eventually be attached to.
   * @param attachParent Whether the new view hierarchy should be attached to the parent during
   *     inflation.
   */
  @NonNull
  public static RowCategoryCookiemonBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachParent) {
    // attachToRoot is false even when attaching, so the row's own root is returned rather than
    // parent. parent still shapes the layout params.
    final View root = layoutInflater.inflate(R.layout.row_category_cookiemon, parent, false);
    if (attachParent) {
      // attachParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoryCookiemonBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the view
    // that was not found.
    int id;
    // Lookups run in this fixed order. When several views are absent, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.categoryAlwaysEnabledTextView;
      AppCompatTextView categoryAlwaysEnabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryAlwaysEnabledTextView == null) {
        break missingId;
      }

      id = R.id.categoryDecorator;
      View categoryDecorator = ViewBindings.findChildViewById(rootView, id);
      if (categoryDecorator == null) {
        break missingId;
      }

      id = R.id.categoryInfoImage;
      AppCompatImageView categoryInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryInfoImage == null) {
        break missingId;
      }

      id = R.id.categoryNameTextView;
      AppCompatTextView categoryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameTextView == null) {
        break missingId;
      }

      id = R.id.categoryShortDescriptionTextView;
      AppCompatTextView categoryShortDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryShortDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.categorySwitch;
      SwitchMaterial categorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (categorySwitch == null) {
        break missingId;
      }

      // Reached only when all six views exist. The cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new RowCategoryCookiemonBinding((ConstraintLayout) rootView,
          categoryAlwaysEnabledTextView, categoryDecorator, categoryInfoImage,
          categoryNameTextView, categoryShortDescriptionTextView, categorySwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, in the form package:id/categorySwitch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
