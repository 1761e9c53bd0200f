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

/** A view binding for the {@code row_vendor_cookiemon.xml} layout. */
public final class RowVendorCookiemonBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, typed as the ConstraintLayout at the top of the
   * vendor row.
   */
  @NonNull private final ConstraintLayout rootView;

  /** A non-null view with the ID {@code detailsLinkImage}. */
  @NonNull public final AppCompatImageView detailsLinkImage;

  /** A non-null view with the ID {@code detailsVendorAlwaysEnabledTextView}. */
  @NonNull public final AppCompatTextView detailsVendorAlwaysEnabledTextView;

  /** A non-null view with the ID {@code detailsVendorDecorator}. */
  @NonNull public final View detailsVendorDecorator;

  /** A non-null view with the ID {@code detailsVendorDescription}. */
  @NonNull public final AppCompatTextView detailsVendorDescription;

  /** A non-null view with the ID {@code detailsVendorNameTextView}. */
  @NonNull public final AppCompatTextView detailsVendorNameTextView;

  /** A non-null view with the ID {@code vendorSwitch}. */
  @NonNull public final SwitchMaterial vendorSwitch;

  private RowVendorCookiemonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView detailsLinkImage,
      @NonNull AppCompatTextView detailsVendorAlwaysEnabledTextView,
      @NonNull View detailsVendorDecorator, @NonNull AppCompatTextView detailsVendorDescription,
      @NonNull AppCompatTextView detailsVendorNameTextView, @NonNull SwitchMaterial vendorSwitch) {
    this.rootView = rootView;
    this.detailsLinkImage = detailsLinkImage;
    this.detailsVendorAlwaysEnabledTextView = detailsVendorAlwaysEnabledTextView;
    this.detailsVendorDecorator = detailsVendorDecorator;
    this.detailsVendorDescription = detailsVendorDescription;
    this.detailsVendorNameTextView = detailsVendorNameTextView;
    this.vendorSwitch = vendorSwitch;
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
  public static RowVendorCookiemonBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // No parent is given, so the root's XML size attributes are not applied. The caller sets
    // layout params when it adds the view.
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
  public static RowVendorCookiemonBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachParent) {
    // Passing false keeps the returned view as the row's root rather than parent, while parent
    // still supplies layout params.
    final View root = layoutInflater.inflate(R.layout.row_vendor_cookiemon, parent, false);
    if (attachParent) {
      // A null parent combined with attachParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVendorCookiemonBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the failing ID survives the break.
    int id;
    // Each lookup assigns id before its null check. The first absent view, in this order, is the
    // one reported; later ones are not checked.
    missingId: {
      id = R.id.detailsLinkImage;
      AppCompatImageView detailsLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsLinkImage == null) {
        break missingId;
      }

      id = R.id.detailsVendorAlwaysEnabledTextView;
      AppCompatTextView detailsVendorAlwaysEnabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsVendorAlwaysEnabledTextView == null) {
        break missingId;
      }

      id = R.id.detailsVendorDecorator;
      View detailsVendorDecorator = ViewBindings.findChildViewById(rootView, id);
      if (detailsVendorDecorator == null) {
        break missingId;
      }

      id = R.id.detailsVendorDescription;
      AppCompatTextView detailsVendorDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsVendorDescription == null) {
        break missingId;
      }

      id = R.id.detailsVendorNameTextView;
      AppCompatTextView detailsVendorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsVendorNameTextView == null) {
        break missingId;
      }

      id = R.id.vendorSwitch;
      SwitchMaterial vendorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vendorSwitch == null) {
        break missingId;
      }

      // Only reached once all six views are found. The cast fails with ClassCastException if
      // rootView is some other layout type.
      return new RowVendorCookiemonBinding((ConstraintLayout) rootView, detailsLinkImage,
          detailsVendorAlwaysEnabledTextView, detailsVendorDecorator, detailsVendorDescription,
          detailsVendorNameTextView, vendorSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing view by resource name, for example package:id/vendorSwitch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
