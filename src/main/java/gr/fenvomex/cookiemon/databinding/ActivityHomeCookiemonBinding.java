/*
 * Holds typed references to the views of the home screen: title, body and privacy policy texts,
 * two logos, the accept, more and reject-all buttons, their actions layout, and the nested
 * toolbar. The inflate methods create the view tree, then bind resolves each child by id in a
 * fixed order and wraps the toolbar view in its own binding. The root serves as homeLayout. A
 * missing child makes bind throw, naming the first id it could not find.
 */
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

import com.google.android.material.button.MaterialButton;

import gr.fenvomex.cookiemon.R;

public final class ActivityHomeCookiemonBinding implements ViewBinding {

    /**
     * Refers to the same object as homeLayout, because bind passes the root for both.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton homeAcceptButton;

    public final ConstraintLayout homeActionsLayout;

    public final AppCompatImageView homeAtcomLogoImageView;

    public final AppCompatTextView homeBodyTextView;

    public final ConstraintLayout homeLayout;

    public final AppCompatImageView homeLogoImageView;

    public final MaterialButton homeMoreButton;

    public final AppCompatTextView homePrivacyPolicyTextView;

    public final AppCompatTextView homeTitleTextView;

    public final MaterialButton rejectAllButton;

    /**
     * Built by LayoutToolbarCookiemonBinding.bind from the view with id toolbar, so the toolbar's
     * children are reached through it.
     */
    public final LayoutToolbarCookiemonBinding toolbar;

    /**
     * Only bind calls this, after every lookup has succeeded, so none of the fields are null.
     */
    private ActivityHomeCookiemonBinding(ConstraintLayout rootView, MaterialButton homeAcceptButton,
            ConstraintLayout homeActionsLayout, AppCompatImageView homeAtcomLogoImageView,
            AppCompatTextView homeBodyTextView, ConstraintLayout homeLayout,
            AppCompatImageView homeLogoImageView, MaterialButton homeMoreButton,
            AppCompatTextView homePrivacyPolicyTextView, AppCompatTextView homeTitleTextView,
            MaterialButton rejectAllButton, LayoutToolbarCookiemonBinding toolbar) {
        this.rootView = rootView;
        this.homeAcceptButton = homeAcceptButton;
        this.homeActionsLayout = homeActionsLayout;
        this.homeAtcomLogoImageView = homeAtcomLogoImageView;
        this.homeBodyTextView = homeBodyTextView;
        this.homeLayout = homeLayout;
        this.homeLogoImageView = homeLogoImageView;
        this.homeMoreButton = homeMoreButton;
        this.homePrivacyPolicyTextView = homePrivacyPolicyTextView;
        this.homeTitleTextView = homeTitleTextView;
        this.rejectAllButton = rejectAllButton;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeCookiemonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeCookiemonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params. It is never attached by the inflater, and the
        // manual addView keeps the returned root equal to the layout's own root, which bind
        // expects.
        View root = inflater.inflate(R.layout.activity_home_cookiemon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeCookiemonBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Each step records its id before the lookup, so breaking out of this block leaves id set
        // to the view that was not found. Lookups follow field order and stop at the first
        // failure.
        missingId: {
            id = R.id.homeAcceptButton;
            MaterialButton homeAcceptButton = ViewBindings.findChildViewById(rootView, id);
            if (homeAcceptButton == null) {
                break missingId;
            }

            id = R.id.homeActionsLayout;
            ConstraintLayout homeActionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeActionsLayout == null) {
                break missingId;
            }

            id = R.id.homeAtcomLogoImageView;
            AppCompatImageView homeAtcomLogoImageView = ViewBindings.findChildViewById(rootView, id);
            if (homeAtcomLogoImageView == null) {
                break missingId;
            }

            id = R.id.homeBodyTextView;
            AppCompatTextView homeBodyTextView = ViewBindings.findChildViewById(rootView, id);
            if (homeBodyTextView == null) {
                break missingId;
            }

            // No lookup is needed because the root itself has the homeLayout id. A root of another
            // class fails this cast with a ClassCastException.
            ConstraintLayout homeLayout = (ConstraintLayout) rootView;

            id = R.id.homeLogoImageView;
            AppCompatImageView homeLogoImageView = ViewBindings.findChildViewById(rootView, id);
            if (homeLogoImageView == null) {
                break missingId;
            }

            id = R.id.homeMoreButton;
            MaterialButton homeMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (homeMoreButton == null) {
                break missingId;
            }

            id = R.id.homePrivacyPolicyTextView;
            AppCompatTextView homePrivacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
            if (homePrivacyPolicyTextView == null) {
                break missingId;
            }

            id = R.id.homeTitleTextView;
            AppCompatTextView homeTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (homeTitleTextView == null) {
                break missingId;
            }

            id = R.id.rejectAllButton;
            MaterialButton rejectAllButton = ViewBindings.findChildViewById(rootView, id);
            if (rejectAllButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar's own bind validates its children too, so a toolbar missing its button
            // or title fails inside this call.
            LayoutToolbarCookiemonBinding binding_toolbar = LayoutToolbarCookiemonBinding.bind(toolbar);

            // The root appears twice, as the root and as homeLayout.
            return new ActivityHomeCookiemonBinding((ConstraintLayout) rootView, homeAcceptButton,
                    homeActionsLayout, homeAtcomLogoImageView, homeBodyTextView,
                    (ConstraintLayout) rootView, homeLogoImageView, homeMoreButton,
                    homePrivacyPolicyTextView, homeTitleTextView, rejectAllButton, binding_toolbar);
        }
        // If rejectAllButton were absent, for instance, id would still be R.id.rejectAllButton,
        // and the message would carry the resource name resolved for it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
