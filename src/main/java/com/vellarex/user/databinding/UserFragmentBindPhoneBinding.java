/*
 * Binds the user_fragment_bind_phone tree and gives typed access to two EditTexts, edLoginPhoneNum
 * and edVerificationCode, and two Buttons, btn and btnGetVerificationCode, under a LinearLayout
 * root. inflate produces the tree and passes it to bind. bind checks all four children and builds
 * the binding only when none is missing.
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
 * Binding for user_fragment_bind_phone: a LinearLayout root with btn, edLoginPhoneNum, edVerificationCode, btnGetVerificationCode.
 */
public final class UserFragmentBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final EditText edLoginPhoneNum;

  @NonNull
  public final EditText edVerificationCode;

  @NonNull
  public final Button btnGetVerificationCode;

  /**
   * Parameter order matches bind's lookup order, and bind has already checked every argument for
   * null.
   */
  private UserFragmentBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull EditText edLoginPhoneNum, @NonNull EditText edVerificationCode,
      @NonNull Button btnGetVerificationCode) {
    this.rootView = rootView;
    this.btn = btn;
    this.edLoginPhoneNum = edLoginPhoneNum;
    this.edVerificationCode = edVerificationCode;
    this.btnGetVerificationCode = btnGetVerificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: the inflated root has no parent, so it gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false in the inflater so the returned view is the layout's root, which
    // bind casts to LinearLayout; a true value here would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.user_fragment_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentBindPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // btn is looked up first; if it is absent the method throws at once, without checking the
      // three other views.
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.ed_login_phone_num;
      EditText edLoginPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (edLoginPhoneNum == null) {
        break missingId;
      }

      id = R.id.ed_verification_code;
      EditText edVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (edVerificationCode == null) {
        break missingId;
      }

      id = R.id.btn_get_verification_code;
      Button btnGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerificationCode == null) {
        break missingId;
      }

      // All four lookups succeeded; a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view error.
      return new UserFragmentBindPhoneBinding((LinearLayout) rootView, btn, edLoginPhoneNum,
          edVerificationCode, btnGetVerificationCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
