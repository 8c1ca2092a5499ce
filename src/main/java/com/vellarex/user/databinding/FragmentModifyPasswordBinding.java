/*
 * Gives typed access to the five input views of fragment_modify_password: a button and four text
 * fields. The inflate overloads create the tree from the layout resource and pass its root to
 * bind. bind looks up every child by id, fails fast on the first absent one and only then
 * constructs the binding. Callers keep the returned object and use getRoot as the view to display.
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

import com.vellarex.user.R;

/**
 * Binding for fragment_modify_password: a LinearLayout root with 5 child views.
 */
public final class FragmentModifyPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; private so the root can be reached only through the interface method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final EditText edLoginPhoneNum;

  @NonNull
  public final EditText edOldPassword;

  @NonNull
  public final EditText edNewPassword;

  @NonNull
  public final EditText edConfirmPassword;

  /**
   * Only bind calls this, after all five child lookups have succeeded, so no field is ever null.
   */
  private FragmentModifyPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnModify,
      @NonNull EditText edLoginPhoneNum, @NonNull EditText edOldPassword,
      @NonNull EditText edNewPassword, @NonNull EditText edConfirmPassword) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.edLoginPhoneNum = edLoginPhoneNum;
    this.edOldPassword = edOldPassword;
    this.edNewPassword = edNewPassword;
    this.edConfirmPassword = edConfirmPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is inflated standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself; passing
    // parent still lets the root get layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_modify_password, parent, false);
    // Attaching manually keeps bind working on the layout root. This requires a non-null parent
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in a fixed order, and only the first missing view is reported; any later
    // absent views go unmentioned.
    missingId: {
      id = R.id.btn_modify;
      Button btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.ed_login_phone_num;
      EditText edLoginPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (edLoginPhoneNum == null) {
        break missingId;
      }

      // Third of five lookups. If the layout lacked ed_old_password, the break happens here with
      // id set to R.id.ed_old_password, and the last two lookups never run.
      id = R.id.ed_old_password;
      EditText edOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edOldPassword == null) {
        break missingId;
      }

      id = R.id.ed_new_password;
      EditText edNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edNewPassword == null) {
        break missingId;
      }

      id = R.id.ed_confirm_password;
      EditText edConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edConfirmPassword == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is that type; otherwise
      // a ClassCastException is thrown.
      return new FragmentModifyPasswordBinding((LinearLayout) rootView, btnModify, edLoginPhoneNum,
          edOldPassword, edNewPassword, edConfirmPassword);
    }
    // getResourceName turns the numeric id back into its resource name, so the
    // NullPointerException message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
