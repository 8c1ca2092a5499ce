/*
 * Binds the user_fragment_u_info_report layout to an object with eleven final view fields under a
 * LinearLayout root: two nested LinearLayouts, three CanClearEditTextView inputs, two RadioGroups,
 * a text view, a button, a check box and a back image. inflate builds the tree and passes the root
 * to bind, which resolves the ids in order and stops at the first one missing. A returned instance
 * therefore always has every field non-null. The binding holds references only; reading the radio
 * selections, the check box state or the inputs is left to the caller.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.CanClearEditTextView;
import com.vellarex.user.R;

/**
 * Binding for user_fragment_u_info_report: a LinearLayout root with 11 child views.
 */
public final class UserFragmentUInfoReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * linearLayout1 and linearLayout2 are separate from rootView: they are found by id under the
   * root, while rootView is the root itself.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final CanClearEditTextView cdtUserName;

  @NonNull
  public final CanClearEditTextView cdtBoardingPassNum;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioRoup1;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared and looked up after ivBack rather than beside the other two CanClearEditTextView
   * fields, so the constructor also takes it last.
   */
  @NonNull
  public final CanClearEditTextView cdtPhoneNum;

  /**
   * The argument order must match the call in bind. Several parameters share a type (three
   * CanClearEditTextView, two RadioGroup, and two LinearLayout besides the root), so a swap would
   * compile and assign views to the wrong fields.
   */
  private UserFragmentUInfoReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull CanClearEditTextView cdtUserName, @NonNull CanClearEditTextView cdtBoardingPassNum,
      @NonNull RadioGroup radioGroup, @NonNull RadioGroup radioRoup1, @NonNull TextView tvProtocol,
      @NonNull Button btnSubmit, @NonNull CheckBox checkbox, @NonNull ImageView ivBack,
      @NonNull CanClearEditTextView cdtPhoneNum) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.cdtUserName = cdtUserName;
    this.cdtBoardingPassNum = cdtBoardingPassNum;
    this.radioGroup = radioGroup;
    this.radioRoup1 = radioRoup1;
    this.tvProtocol = tvProtocol;
    this.btnSubmit = btnSubmit;
    this.checkbox = checkbox;
    this.ivBack = ivBack;
    this.cdtPhoneNum = cdtPhoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentUInfoReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentUInfoReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true the root is added by
    // addView, and with a null parent that call would throw NullPointerException.
    View root = inflater.inflate(R.layout.user_fragment_u_info_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentUInfoReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.linear_layout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.cdt_user_name;
      CanClearEditTextView cdtUserName = ViewBindings.findChildViewById(rootView, id);
      if (cdtUserName == null) {
        break missingId;
      }

      id = R.id.cdt_boarding_pass_num;
      CanClearEditTextView cdtBoardingPassNum = ViewBindings.findChildViewById(rootView, id);
      if (cdtBoardingPassNum == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // If radioGroup is present and radio_roup1 is absent, this break fires with id equal to
      // R.id.radio_roup1 and the message names it; tv_protocol and the ids after it are not looked
      // up.
      id = R.id.radio_roup1;
      RadioGroup radioRoup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioRoup1 == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all eleven ids were found under rootView.
      id = R.id.cdt_phone_num;
      CanClearEditTextView cdtPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (cdtPhoneNum == null) {
        break missingId;
      }

      return new UserFragmentUInfoReportBinding((LinearLayout) rootView, linearLayout1,
          linearLayout2, cdtUserName, cdtBoardingPassNum, radioGroup, radioRoup1, tvProtocol,
          btnSubmit, checkbox, ivBack, cdtPhoneNum);
    }
    // Runs only after a break; the resource name of the id that failed is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
