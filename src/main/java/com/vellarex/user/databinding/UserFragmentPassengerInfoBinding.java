/*
 * Maps the user_fragment_passenger_info layout onto sixteen final fields under a LinearLayout
 * root: six text views, a back image, a plain EditText, two AutoCompleteTextViews, two buttons, a
 * FloatingActionButton and three CanClearEditTextView inputs. inflate builds the view tree and
 * passes it to bind, which resolves the ids one after another in the order the fields are
 * declared. The first id that cannot be found stops the lookups and raises a NullPointerException
 * naming it, so a returned instance always has all sixteen views. Callers read and write the views
 * directly; the binding keeps no other state.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vellarex.ibd.base.model.weidget.CanClearEditTextView;
import com.vellarex.user.R;

/**
 * Binding for user_fragment_passenger_info: a LinearLayout root with 16 child views.
 */
public final class UserFragmentPassengerInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCertificateType;

  @NonNull
  public final TextView tvCertificateNum;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvRecording;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etContent;

  /**
   * etUpContent and etDownContent are typed as AutoCompleteTextView, so suggestion adapters can be
   * set on them directly; etContent is a plain EditText.
   */
  @NonNull
  public final AutoCompleteTextView etUpContent;

  @NonNull
  public final AutoCompleteTextView etDownContent;

  @NonNull
  public final Button btnModifyInfo;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final Button btnSubmit;

  /**
   * The three cdt fields use the CanClearEditTextView type; the binding only stores these
   * references and adds no behavior of its own.
   */
  @NonNull
  public final CanClearEditTextView cdtBusNum;

  @NonNull
  public final CanClearEditTextView cdtNote;

  @NonNull
  public final CanClearEditTextView cdtBodyTemperature;

  /**
   * Takes the views in the same order as bind finds them; many parameters share the TextView or
   * CanClearEditTextView type, so swapped arguments would compile and silently assign views to the
   * wrong fields.
   */
  private UserFragmentPassengerInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvCertificateType, @NonNull TextView tvCertificateNum,
      @NonNull TextView tvPhoneNum, @NonNull TextView tvGender, @NonNull TextView tvRecording,
      @NonNull ImageView ivBack, @NonNull EditText etContent,
      @NonNull AutoCompleteTextView etUpContent, @NonNull AutoCompleteTextView etDownContent,
      @NonNull Button btnModifyInfo, @NonNull FloatingActionButton floatingActionButton,
      @NonNull Button btnSubmit, @NonNull CanClearEditTextView cdtBusNum,
      @NonNull CanClearEditTextView cdtNote, @NonNull CanClearEditTextView cdtBodyTemperature) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvCertificateType = tvCertificateType;
    this.tvCertificateNum = tvCertificateNum;
    this.tvPhoneNum = tvPhoneNum;
    this.tvGender = tvGender;
    this.tvRecording = tvRecording;
    this.ivBack = ivBack;
    this.etContent = etContent;
    this.etUpContent = etUpContent;
    this.etDownContent = etDownContent;
    this.btnModifyInfo = btnModifyInfo;
    this.floatingActionButton = floatingActionButton;
    this.btnSubmit = btnSubmit;
    this.cdtBusNum = cdtBusNum;
    this.cdtNote = cdtNote;
    this.cdtBodyTemperature = cdtBodyTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentPassengerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach; the caller must place getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentPassengerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a false flag means the root's layout attributes are read against that
    // parent, while the tree stays detached until addView below.
    View root = inflater.inflate(R.layout.user_fragment_passenger_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentPassengerInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Sixteen lookups run in sequence; with fourteen found and cdt_note missing, the fifteenth
    // break fires, id equals R.id.cdt_note, and cdt_body_temperature is never searched.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_certificate_type;
      TextView tvCertificateType = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateType == null) {
        break missingId;
      }

      id = R.id.tv_certificate_num;
      TextView tvCertificateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateNum == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_recording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // findChildViewById returns the view cast to the requested type, so a different widget at
      // this id would throw ClassCastException here instead of yielding null.
      id = R.id.et_up_content;
      AutoCompleteTextView etUpContent = ViewBindings.findChildViewById(rootView, id);
      if (etUpContent == null) {
        break missingId;
      }

      id = R.id.et_down_content;
      AutoCompleteTextView etDownContent = ViewBindings.findChildViewById(rootView, id);
      if (etDownContent == null) {
        break missingId;
      }

      id = R.id.btn_modify_info;
      Button btnModifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyInfo == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The CanClearEditTextView lookups come last, so a failure message naming one of them means
      // all thirteen earlier views were found.
      id = R.id.cdt_bus_num;
      CanClearEditTextView cdtBusNum = ViewBindings.findChildViewById(rootView, id);
      if (cdtBusNum == null) {
        break missingId;
      }

      id = R.id.cdt_note;
      CanClearEditTextView cdtNote = ViewBindings.findChildViewById(rootView, id);
      if (cdtNote == null) {
        break missingId;
      }

      id = R.id.cdt_body_temperature;
      CanClearEditTextView cdtBodyTemperature = ViewBindings.findChildViewById(rootView, id);
      if (cdtBodyTemperature == null) {
        break missingId;
      }

      return new UserFragmentPassengerInfoBinding((LinearLayout) rootView, tvName,
          tvCertificateType, tvCertificateNum, tvPhoneNum, tvGender, tvRecording, ivBack, etContent,
          etUpContent, etDownContent, btnModifyInfo, floatingActionButton, btnSubmit, cdtBusNum,
          cdtNote, cdtBodyTemperature);
    }
    // id holds the last id tried, which is the one that returned null, so the message identifies
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
