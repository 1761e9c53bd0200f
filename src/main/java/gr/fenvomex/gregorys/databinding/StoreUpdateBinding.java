/*
 * Binds the store_update layout, a LinearLayout root holding two buttons, a button row and a
 * message text. Each inflate overload returns bind() applied to the freshly inflated root. bind()
 * resolves every child by ID and fails fast on the first one absent. It treats the root itself as
 * dialogContainer.
 */
package gr.fenvomex.gregorys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gr.fenvomex.gregorys.R;

public final class StoreUpdateBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnUpdate;

  public final LinearLayout buttonContainer;

  public final LinearLayout dialogContainer;

  public final TextView tvUpdateMessage;

  private StoreUpdateBinding(LinearLayout rootView, Button btnCancel,
      Button btnUpdate, LinearLayout buttonContainer,
      LinearLayout dialogContainer, TextView tvUpdateMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.buttonContainer = buttonContainer;
    this.dialogContainer = dialogContainer;
    this.tvUpdateMessage = tvUpdateMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static StoreUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; attaching is done by addView so the returned view
   * is always this layout's root.
   */
  public static StoreUpdateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are checked in the order cancel button, update button, button container, then message. For
   * example, a layout lacking both btn_update and tv_update_message reports only btn_update.
   */
  public static StoreUpdateBinding bind(View rootView) {
    int id = R.id.btn_cancel;
    Button btnCancel = ViewBindings.findChildViewById(rootView, id);
    if (btnCancel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.btn_update;
    Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
    if (btnUpdate == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.button_container;
    LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
    if (buttonContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // dialogContainer is the root cast rather than looked up, so it is the same object getRoot()
    // returns.
    LinearLayout dialogContainer = (LinearLayout) rootView;

    id = R.id.tv_update_message;
    TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvUpdateMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // All five view fields are non-null after this point, because each lookup either succeeded or
    // threw.
    return new StoreUpdateBinding((LinearLayout) rootView, btnCancel, btnUpdate, buttonContainer,
        dialogContainer, tvUpdateMessage);
  }
}
