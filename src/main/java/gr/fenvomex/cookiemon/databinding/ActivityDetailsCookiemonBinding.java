/*
 * Holds typed references to the views of the details screen: title area, long description in a
 * scroll view, category switch and info image, vendor list and its title, action button with its
 * shadow, and the nested toolbar. The inflate overloads create the view tree and hand its root to
 * bind. bind looks up fourteen children by id in field order and wraps the toolbar view in its own
 * binding. The root doubles as detailsLayout. The first child not found ends binding with an
 * exception that names its id. All fields are final, so they are fixed once bind returns.
 */
package gr.fenvomex.cookiemon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import gr.fenvomex.cookiemon.R;

public final class ActivityDetailsCookiemonBinding implements ViewBinding {

    /**
     * The same object as detailsLayout. The constructor receives the root in both parameters.
     */
    private final ConstraintLayout rootView;

    public final AppCompatTextView categoryAlwaysEnabledTextView;

    public final AppCompatImageView categoryInfoImage;

    public final SwitchMaterial categorySwitch;

    /**
     * Typed only as View, so a view of any class with the decorator id satisfies the lookup.
     */
    public final View decorator;

    public final MaterialButton detailsActionButton;

    public final ConstraintLayout detailsActionsLayout;

    public final View detailsActionsShadowView;

    public final ConstraintLayout detailsLayout;

    /**
     * The scroll container around the long description text. Its own lookup checks that it exists
     * separately from the text view inside it.
     */
    public final ScrollView detailsLongDescriptionLayout;

    public final AppCompatTextView detailsLongDescriptionTextView;

    public final AppCompatTextView detailsNameTextView;

    public final ConstraintLayout detailsTitleLayout;

    public final RecyclerView detailsVendorsRecyclerVIew;

    public final AppCompatTextView detailsVendorsTitleTextView;

    /**
     * A nested binding rather than a view. Its fields give access to the toolbar's left button and
     * title text.
     */
    public final LayoutToolbarCookiemonBinding toolbar;

    /**
     * Takes every view already resolved. Only bind calls it, which means a built instance never
     * holds a null field.
     */
    private ActivityDetailsCookiemonBinding(ConstraintLayout rootView,
            AppCompatTextView categoryAlwaysEnabledTextView, AppCompatImageView categoryInfoImage,
            SwitchMaterial categorySwitch, View decorator, MaterialButton detailsActionButton,
            ConstraintLayout detailsActionsLayout, View detailsActionsShadowView, ConstraintLayout detailsLayout,
            ScrollView detailsLongDescriptionLayout, AppCompatTextView detailsLongDescriptionTextView,
            AppCompatTextView detailsNameTextView, ConstraintLayout detailsTitleLayout,
            RecyclerView detailsVendorsRecyclerVIew, AppCompatTextView detailsVendorsTitleTextView,
            LayoutToolbarCookiemonBinding toolbar) {
        this.rootView = rootView;
        this.categoryAlwaysEnabledTextView = categoryAlwaysEnabledTextView;
        this.categoryInfoImage = categoryInfoImage;
        this.categorySwitch = categorySwitch;
        this.decorator = decorator;
        this.detailsActionButton = detailsActionButton;
        this.detailsActionsLayout = detailsActionsLayout;
        this.detailsActionsShadowView = detailsActionsShadowView;
        this.detailsLayout = detailsLayout;
        this.detailsLongDescriptionLayout = detailsLongDescriptionLayout;
        this.detailsLongDescriptionTextView = detailsLongDescriptionTextView;
        this.detailsNameTextView = detailsNameTextView;
        this.detailsTitleLayout = detailsTitleLayout;
        this.detailsVendorsRecyclerVIew = detailsVendorsRecyclerVIew;
        this.detailsVendorsTitleTextView = detailsVendorsTitleTextView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDetailsCookiemonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDetailsCookiemonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to build layout params. Attaching happens
        // afterwards through addView, so bind always receives the inflated layout root, even when
        // a parent is supplied.
        View root = inflater.inflate(R.layout.activity_details_cookiemon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailsCookiemonBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Every step stores its id in id before the lookup, so a break out of this labelled block
        // carries the id of the missing view down to the error message.
        missingId: {
            id = R.id.categoryAlwaysEnabledTextView;
            // findChildViewById searches the descendants of rootView. The result is cast to the
            // declared type when it is assigned, so a view that has the right id but the wrong
            // class throws a ClassCastException instead of reaching the null check.
            AppCompatTextView categoryAlwaysEnabledTextView = ViewBindings.findChildViewById(rootView, id);
            if (categoryAlwaysEnabledTextView == null) {
                break missingId;
            }

            id = R.id.categoryInfoImage;
            AppCompatImageView categoryInfoImage = ViewBindings.findChildViewById(rootView, id);
            if (categoryInfoImage == null) {
                break missingId;
            }

            id = R.id.categorySwitch;
            SwitchMaterial categorySwitch = ViewBindings.findChildViewById(rootView, id);
            if (categorySwitch == null) {
                break missingId;
            }

            id = R.id.decorator;
            View decorator = ViewBindings.findChildViewById(rootView, id);
            if (decorator == null) {
                break missingId;
            }

            id = R.id.detailsActionButton;
            MaterialButton detailsActionButton = ViewBindings.findChildViewById(rootView, id);
            if (detailsActionButton == null) {
                break missingId;
            }

            id = R.id.detailsActionsLayout;
            ConstraintLayout detailsActionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsActionsLayout == null) {
                break missingId;
            }

            id = R.id.detailsActionsShadowView;
            View detailsActionsShadowView = ViewBindings.findChildViewById(rootView, id);
            if (detailsActionsShadowView == null) {
                break missingId;
            }

            // The root itself has this id, so it is cast rather than looked up. A root that is not
            // a ConstraintLayout throws a ClassCastException here.
            ConstraintLayout detailsLayout = (ConstraintLayout) rootView;

            id = R.id.detailsLongDescriptionLayout;
            ScrollView detailsLongDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLongDescriptionLayout == null) {
                break missingId;
            }

            id = R.id.detailsLongDescriptionTextView;
            AppCompatTextView detailsLongDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (detailsLongDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.detailsNameTextView;
            AppCompatTextView detailsNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (detailsNameTextView == null) {
                break missingId;
            }

            id = R.id.detailsTitleLayout;
            ConstraintLayout detailsTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsTitleLayout == null) {
                break missingId;
            }

            id = R.id.detailsVendorsRecyclerVIew;
            RecyclerView detailsVendorsRecyclerVIew = ViewBindings.findChildViewById(rootView, id);
            if (detailsVendorsRecyclerVIew == null) {
                break missingId;
            }

            id = R.id.detailsVendorsTitleTextView;
            AppCompatTextView detailsVendorsTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (detailsVendorsTitleTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The nested bind can throw its own exception, naming a missing toolbar child rather
            // than this layout's view.
            LayoutToolbarCookiemonBinding binding_toolbar = LayoutToolbarCookiemonBinding.bind(toolbar);

            // The root is passed twice: once as the root and once as detailsLayout, matching the
            // cast above.
            return new ActivityDetailsCookiemonBinding((ConstraintLayout) rootView,
                    categoryAlwaysEnabledTextView, categoryInfoImage, categorySwitch, decorator,
                    detailsActionButton, detailsActionsLayout, detailsActionsShadowView,
                    (ConstraintLayout) rootView, detailsLongDescriptionLayout, detailsLongDescriptionTextView,
                    detailsNameTextView, detailsTitleLayout, detailsVendorsRecyclerVIew,
                    detailsVendorsTitleTextView, binding_toolbar);
        }
        // For example, a layout with no vendor list leaves id equal to
        // R.id.detailsVendorsRecyclerVIew, and the exception text is built from that resource's
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
