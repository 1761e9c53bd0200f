/*
 * Holds typed references to the views of the categories screen: the list, the save button, the
 * actions area and the nested toolbar. Both inflate methods build the view tree and pass its root
 * to bind. bind finds each required child by id, wraps the toolbar view in its own binding, and
 * returns an object whose fields are final. If a child is missing, binding stops with an exception
 * that names the first id it could not find.
 */
package gr.fenvomex.cookiemon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gr.fenvomex.cookiemon.R;

public final class ActivityCategoriesCookiemonBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ConstraintLayout categoriesActionsLayout;

    public final ConstraintLayout categoriesLayout;

    public final RecyclerView categoriesRecyclerView;

    public final MaterialButton categoriesSaveButton;

    /**
     * Set from the view with id toolbar through LayoutToolbarCookiemonBinding.bind, so its buttons
     * and title are reached through this nested binding.
     */
    public final LayoutToolbarCookiemonBinding toolbar;

    private ActivityCategoriesCookiemonBinding(ConstraintLayout rootView, ConstraintLayout categoriesActionsLayout,
            ConstraintLayout categoriesLayout, RecyclerView categoriesRecyclerView,
            MaterialButton categoriesSaveButton, LayoutToolbarCookiemonBinding toolbar) {
        this.rootView = rootView;
        this.categoriesActionsLayout = categoriesActionsLayout;
        this.categoriesLayout = categoriesLayout;
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.categoriesSaveButton = categoriesSaveButton;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCategoriesCookiemonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCategoriesCookiemonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that fit it. Attaching
        // is left false and done by hand below, because inflate with attach set to true returns
        // the parent, and bind must receive the layout's own root.
        View root = inflater.inflate(R.layout.activity_categories_cookiemon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCategoriesCookiemonBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Each id is stored before its lookup, so when a break leaves this block, id holds the
        // view that was not found. The first missing view ends the search and the later lookups
        // are skipped.
        missingId: {
            id = R.id.categoriesActionsLayout;
            ConstraintLayout categoriesActionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (categoriesActionsLayout == null) {
                break missingId;
            }

            // The layout root carries this id itself, so it is cast rather than searched for. A
            // root of any other type fails here with a ClassCastException.
            ConstraintLayout categoriesLayout = (ConstraintLayout) rootView;

            id = R.id.categoriesRecyclerView;
            RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (categoriesRecyclerView == null) {
                break missingId;
            }

            id = R.id.categoriesSaveButton;
            MaterialButton categoriesSaveButton = ViewBindings.findChildViewById(rootView, id);
            if (categoriesSaveButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar binding checks its own children as well, so a toolbar without its button
            // or title fails inside this call with that child's id.
            LayoutToolbarCookiemonBinding binding_toolbar = LayoutToolbarCookiemonBinding.bind(toolbar);

            return new ActivityCategoriesCookiemonBinding((ConstraintLayout) rootView, categoriesActionsLayout,
                    categoriesLayout, categoriesRecyclerView, categoriesSaveButton, binding_toolbar);
        }
        // For example, if the layout lacks the save button, id is still R.id.categoriesSaveButton,
        // and the message names the resource found for that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
