/*
 * Maps fragment_retrieve_password to one object holding its seven required children: two buttons,
 * a close image and four text fields. Construction always goes through bind, either directly on an
 * existing view or via an inflate overload that first creates the tree from the layout. bind
 * checks the children one by one in a fixed order and either returns a complete binding or throws
 * for the first missing id. No state is shared between instances, and each instance's fields are
 * final.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for fragment_retrieve_password: a LinearLayout root with 7 child views.
 */
public final class FragmentRetrievePasswordBinding implements ViewBinding {
  /**
   * Private and final; getRoot is the only way to read it, with the LinearLayout type the root is
   * cast to in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetVerificationCode;

  @NonNull
  public final EditText edPhoneNum;

  @NonNull
  public final Button btnRegister;

  /**
   * Typed as ImageView, so bind's lookup for R.id.ivClose infers that type, and the view under
   * that id must be an ImageView.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText edVerificationCode;

  @NonNull
  public final EditText edSetPassword;

  @NonNull
  public final EditText edConfirmPassword;

  /**
   * Private, so an instance exists only after bind has found all seven views.
   */
  private FragmentRetrievePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGetVerificationCode, @NonNull EditText edPhoneNum,
      @NonNull Button btnRegister, @NonNull ImageView ivClose, @NonNull EditText edVerificationCode,
      @NonNull EditText edSetPassword, @NonNull EditText edConfirmPassword) {
    this.rootView = rootView;
    this.btnGetVerificationCode = btnGetVerificationCode;
    this.edPhoneNum = edPhoneNum;
    this.btnRegister = btnRegister;
    this.ivClose = ivClose;
    this.edVerificationCode = edVerificationCode;
    this.edSetPassword = edSetPassword;
    this.edConfirmPassword = edConfirmPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root's layout params come only from the layout itself,
    // and the caller adds the root to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes inflate return the layout root itself rather
    // than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_retrieve_password, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetrievePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The label groups all seven lookups so that a single break jumps to the shared error path
    // with id left at the failing value.
    missingId: {
      // id is reassigned before each lookup so that, at any break, it names exactly the view whose
      // lookup just returned null.
      id = R.id.btn_get_verification_code;
      Button btnGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.ed_phone_num;
      EditText edPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneNum == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the other ids here, so it must match the layout's
      // id name exactly as written.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ed_verification_code;
      EditText edVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (edVerificationCode == null) {
        break missingId;
      }

      id = R.id.ed_set_password;
      EditText edSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (edSetPassword == null) {
        break missingId;
      }

      id = R.id.ed_confirm_password;
      EditText edConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edConfirmPassword == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null; the cast needs the layout root to be a
      // LinearLayout.
      return new FragmentRetrievePasswordBinding((LinearLayout) rootView, btnGetVerificationCode,
          edPhoneNum, btnRegister, ivClose, edVerificationCode, edSetPassword, edConfirmPassword);
    }
    // For example, if only ed_set_password is absent, the first five lookups pass, the sixth
    // breaks, and the message ends with that id's resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
