/*
 * Binds the user_fragment_edit_passenger tree, whose LinearLayout root holds thirteen required
 * views: three Spinners, four CanClearEditTextView inputs, an UploadImageView, two Buttons and
 * three nested LinearLayouts. The inflate overloads create the tree and pass it to bind. bind
 * searches the ids in a fixed order and throws for the first one missing, so a binding exists only
 * when all thirteen are found. The fields are final and point into that one tree, so inflating the
 * layout again requires a new binding.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.CanClearEditTextView;
import com.vellarex.user.R;
import com.vellarex.user.widget.UploadImageView;

/**
 * Binding for user_fragment_edit_passenger: a LinearLayout root with 13 child views.
 */
public final class UserFragmentEditPassengerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerPassengerType;

  /**
   * A nested LinearLayout found by id, separate from rootView; llGradeContainer and
   * llClassContainer below are likewise separate nested containers.
   */
  @NonNull
  public final LinearLayout llUploadUserCard;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CanClearEditTextView cdtUserName;

  @NonNull
  public final CanClearEditTextView cdtUserIdCard;

  @NonNull
  public final CanClearEditTextView cdtUserAddress;

  @NonNull
  public final CanClearEditTextView cdtUserPhone;

  /**
   * Typed as UploadImageView, so the view with id iv_certificate_photo must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final UploadImageView ivCertificatePhoto;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout llGradeContainer;

  @NonNull
  public final LinearLayout llClassContainer;

  @NonNull
  public final Spinner spinnerGrade;

  @NonNull
  public final Spinner spinnerClass;

  /**
   * Parameters follow bind's lookup order, and bind calls this only after every one of the
   * thirteen lookups has returned non-null.
   */
  private UserFragmentEditPassengerBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spinnerPassengerType, @NonNull LinearLayout llUploadUserCard,
      @NonNull Button btnDelete, @NonNull CanClearEditTextView cdtUserName,
      @NonNull CanClearEditTextView cdtUserIdCard, @NonNull CanClearEditTextView cdtUserAddress,
      @NonNull CanClearEditTextView cdtUserPhone, @NonNull UploadImageView ivCertificatePhoto,
      @NonNull Button btnSubmit, @NonNull LinearLayout llGradeContainer,
      @NonNull LinearLayout llClassContainer, @NonNull Spinner spinnerGrade,
      @NonNull Spinner spinnerClass) {
    this.rootView = rootView;
    this.spinnerPassengerType = spinnerPassengerType;
    this.llUploadUserCard = llUploadUserCard;
    this.btnDelete = btnDelete;
    this.cdtUserName = cdtUserName;
    this.cdtUserIdCard = cdtUserIdCard;
    this.cdtUserAddress = cdtUserAddress;
    this.cdtUserPhone = cdtUserPhone;
    this.ivCertificatePhoto = ivCertificatePhoto;
    this.btnSubmit = btnSubmit;
    this.llGradeContainer = llGradeContainer;
    this.llClassContainer = llClassContainer;
    this.spinnerGrade = spinnerGrade;
    this.spinnerClass = spinnerClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentEditPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentEditPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because a true value would make inflate return the parent, and
    // bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.user_fragment_edit_passenger, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentEditPassengerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Ids are searched from spinner_passenger_type through spinner_class; if both spinner_grade
      // and spinner_class are absent, the break at spinner_grade ends the block first and the
      // message names only spinner_grade.
      id = R.id.spinner_passenger_type;
      Spinner spinnerPassengerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPassengerType == null) {
        break missingId;
      }

      id = R.id.ll_upload_user_card;
      LinearLayout llUploadUserCard = ViewBindings.findChildViewById(rootView, id);
      if (llUploadUserCard == null) {
        break missingId;
      }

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

      id = R.id.cdt_user_address;
      CanClearEditTextView cdtUserAddress = ViewBindings.findChildViewById(rootView, id);
      if (cdtUserAddress == null) {
        break missingId;
      }

      id = R.id.cdt_user_phone;
      CanClearEditTextView cdtUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (cdtUserPhone == null) {
        break missingId;
      }

      id = R.id.iv_certificate_photo;
      UploadImageView ivCertificatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCertificatePhoto == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The grade and class containers are required like every other child, so a layout that omits
      // them fails here instead of binding with nulls.
      id = R.id.ll_grade_container;
      LinearLayout llGradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGradeContainer == null) {
        break missingId;
      }

      id = R.id.ll_class_container;
      LinearLayout llClassContainer = ViewBindings.findChildViewById(rootView, id);
      if (llClassContainer == null) {
        break missingId;
      }

      id = R.id.spinner_grade;
      Spinner spinnerGrade = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGrade == null) {
        break missingId;
      }

      id = R.id.spinner_class;
      Spinner spinnerClass = ViewBindings.findChildViewById(rootView, id);
      if (spinnerClass == null) {
        break missingId;
      }

      // Reaching this line means all thirteen views were found; a root that is not a LinearLayout
      // still fails here with ClassCastException.
      return new UserFragmentEditPassengerBinding((LinearLayout) rootView, spinnerPassengerType,
          llUploadUserCard, btnDelete, cdtUserName, cdtUserIdCard, cdtUserAddress, cdtUserPhone,
          ivCertificatePhoto, btnSubmit, llGradeContainer, llClassContainer, spinnerGrade,
          spinnerClass);
    }
    // id still holds the last id tried, which is the one not found, for example
    // package:id/spinner_grade in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
