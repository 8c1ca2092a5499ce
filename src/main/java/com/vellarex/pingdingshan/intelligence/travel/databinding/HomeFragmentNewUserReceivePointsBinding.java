/*
 * Binds the views of the home_fragment_new_user_receive_points layout to typed, final fields. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up five child views
 * by ID in a fixed order and calls the private constructor only once every one is found. A missing
 * view ends bind with a NullPointerException that names that ID, so this class and the layout must
 * change together.
 */
package com.vellarex.pingdingshan.intelligence.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.pingdingshan.intelligence.travel.R;
import com.google.android.material.button.MaterialButton;

public final class HomeFragmentNewUserReceivePointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAffirm;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final TextView cardIvQrCode;

  /**
   * Same object as rootView. bind casts the root instead of searching for it, so this field can
   * never be the missing view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2;

  private HomeFragmentNewUserReceivePointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAffirm, @NonNull MaterialButton btnCancel,
      @NonNull TextView cardIvQrCode, @NonNull ConstraintLayout root, @NonNull TextView tv,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.btnAffirm = btnAffirm;
    this.btnCancel = btnCancel;
    this.cardIvQrCode = cardIvQrCode;
    this.root = root;
    this.tv = tv;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentNewUserReceivePointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload passes a null parent and false, so the inflated root is returned
   * unattached.
   */
  @NonNull
  public static HomeFragmentNewUserReceivePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters and the call
    // returns the layout's own root, which bind needs. Attaching happens below instead.
    View root = inflater.inflate(R.layout.home_fragment_new_user_receive_points, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentNewUserReceivePointsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Each lookup sets id before searching and breaks out of this block on null, so the statements
    // after the block run only for a missing view. Example: btn_affirm is found but btn_cancel is
    // not, so the message ends in the name getResourceName returns for R.id.btn_cancel, in the
    // form <package>:id/btn_cancel.
    missingId: {
      id = R.id.btn_affirm;
      MaterialButton btnAffirm = ViewBindings.findChildViewById(rootView, id);
      if (btnAffirm == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.card_iv_qr_code;
      TextView cardIvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (cardIvQrCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      return new HomeFragmentNewUserReceivePointsBinding((ConstraintLayout) rootView, btnAffirm,
          btnCancel, cardIvQrCode, root, tv, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
