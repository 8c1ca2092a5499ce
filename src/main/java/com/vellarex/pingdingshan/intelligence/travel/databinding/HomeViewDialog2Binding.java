/*
 * Binds the home_view_dialog_2 layout. It has the same field set as the new-user points binding:
 * two MaterialButtons, three TextViews and the root exposed twice. inflate builds the views and
 * calls bind. bind resolves btn_affirm, btn_cancel, card_iv_qr_code, tv and tv2 in that order and
 * creates the object only when all five exist. A missing view makes bind throw a
 * NullPointerException whose message names the missing ID.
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

public final class HomeViewDialog2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAffirm;

  @NonNull
  public final MaterialButton btnCancel;

  /**
   * Typed as a TextView here, while the home_view_dialog binding holds a view with the same ID as
   * an ImageView.
   */
  @NonNull
  public final TextView cardIvQrCode;

  /**
   * Holds the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2;

  private HomeViewDialog2Binding(@NonNull ConstraintLayout rootView,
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
  public static HomeViewDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeViewDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; the parent argument only
    // sets its layout parameters.
    View root = inflater.inflate(R.layout.home_view_dialog_2, parent, false);
    // A true value with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeViewDialog2Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // A break from here skips the return and goes to the error lines. For example, a missing tv
    // leaves id equal to R.id.tv, and that name goes into the message.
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

      // No lookup here, because root is the ConstraintLayout root itself; a different root type
      // throws ClassCastException.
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

      return new HomeViewDialog2Binding((ConstraintLayout) rootView, btnAffirm, btnCancel,
          cardIvQrCode, root, tv, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
