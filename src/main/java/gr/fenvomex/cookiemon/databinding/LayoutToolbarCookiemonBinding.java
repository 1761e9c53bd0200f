/*
 * Holds typed references to the toolbar layout's back button, title text and the toolbar itself.
 * It can be inflated on its own, and the three activity bindings build it from their included
 * toolbar view. bind checks both children by id and throws an exception naming the first one
 * missing.
 */
package gr.fenvomex.cookiemon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gr.fenvomex.cookiemon.R;

public final class LayoutToolbarCookiemonBinding implements ViewBinding {

    /**
     * The same object as the public toolbar field. bind passes the root for both.
     */
    private final Toolbar rootView;

    public final AppCompatImageButton leftButtonImageView;

    public final Toolbar toolbar;

    public final AppCompatTextView toolbarTextView;

    private LayoutToolbarCookiemonBinding(Toolbar rootView, AppCompatImageButton leftButtonImageView,
            Toolbar toolbar, AppCompatTextView toolbarTextView) {
        this.rootView = rootView;
        this.leftButtonImageView = leftButtonImageView;
        this.toolbar = toolbar;
        this.toolbarTextView = toolbarTextView;
    }

    @NonNull
    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarCookiemonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarCookiemonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toolbar_cookiemon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view passed in must be the Toolbar root itself, because it is cast directly and is not
     * searched.
     */
    @NonNull
    public static LayoutToolbarCookiemonBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // id is set before each lookup, so a break leaves the failing id for the message below.
        missingId: {
            id = R.id.leftButtonImageView;
            AppCompatImageButton leftButtonImageView = ViewBindings.findChildViewById(rootView, id);
            if (leftButtonImageView == null) {
                break missingId;
            }

            // The root has the toolbar id and is cast rather than looked up. A root of another
            // class throws a ClassCastException.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbarTextView;
            AppCompatTextView toolbarTextView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTextView == null) {
                break missingId;
            }

            return new LayoutToolbarCookiemonBinding((Toolbar) rootView, leftButtonImageView, toolbar,
                    toolbarTextView);
        }
        // For example, a toolbar without its title leaves id equal to R.id.toolbarTextView, and
        // the exception reports that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
