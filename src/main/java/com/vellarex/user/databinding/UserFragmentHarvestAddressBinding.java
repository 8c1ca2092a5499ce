/*
 * Binds the user_fragment_harvest_address tree and exposes two Buttons, two CanClearEditTextView
 * inputs and an EditText under a LinearLayout root. inflate creates the tree and hands it to bind.
 * bind searches the five ids in order and throws for the first absent one, and only when all five
 * are found is the binding built. The fields are fixed at construction and refer to views of that
 * single tree.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.CanClearEditTextView;
import com.vellarex.user.R;

/**
 * Binding for user_fragment_harvest_address: a LinearLayout root with btnDelete, cdtUserName, cdtUserIdCard, edAddress, btnSubmit.
 */
public final class UserFragmentHarvestAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CanClearEditTextView cdtUserName;

  @NonNull
  public final CanClearEditTextView cdtUserIdCard;

  /**
   * A plain EditText, unlike the two clearable inputs above, so bind requires the ed_address view
   * to be an EditText or a subclass.
   */
  @NonNull
  public final EditText edAddress;

  @NonNull
  public final Button btnSubmit;

  private UserFragmentHarvestAddressBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDelete, @NonNull CanClearEditTextView cdtUserName,
      @NonNull CanClearEditTextView cdtUserIdCard, @NonNull EditText edAddress,
      @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cdtUserName = cdtUserName;
    this.cdtUserIdCard = cdtUserIdCard;
    this.edAddress = edAddress;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentHarvestAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentHarvestAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_harvest_address, parent, false);
    // Needs a non-null parent; adding the root after inflation keeps the returned binding tied to
    // the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentHarvestAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Order is the delete button, name, id card, address, then submit; with ed_address and
      // btn_submit both missing, the error names ed_address and btn_submit is never searched.
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cdt_user_name;
      CanClearEditTextView cdtUserName = ViewBindings.findChildViewById(rootView, id);
      if (cdtUserName == null) {
        break missingId;
      }

      id = R.id.cdt_user_id_card;
      CanClearEditTextView cdtUserIdCard = ViewBindings.findChildViewById(rootView, id);
      if (cdtUserIdCard == null) {
        break missingId;
      }

      id = R.id.ed_address;
      EditText edAddress = ViewBindings.findChildViewById(rootView, id);
      if (edAddress == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // All five were found; a root that is not a LinearLayout fails the cast with
      // ClassCastException.
      return new UserFragmentHarvestAddressBinding((LinearLayout) rootView, btnDelete, cdtUserName,
          cdtUserIdCard, edAddress, btnSubmit);
    }
    // getResourceName turns the failed id into a name like package:id/ed_address for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
