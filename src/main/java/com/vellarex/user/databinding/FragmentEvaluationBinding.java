/*
 * View binding for fragment_evaluation: a toggle group, text and edit fields, container layouts, a
 * submit button and three UploadImageView slots under a LinearLayout root. inflate builds the tree
 * and hands its root to bind. bind finds all thirteen children by ID in field order and throws a
 * NullPointerException naming the first ID it cannot find, so a binding is never partial.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButtonToggleGroup;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;
import com.vellarex.user.widget.UploadImageView;

/**
 * Binding for fragment_evaluation: a LinearLayout root with 13 child views.
 */
public final class FragmentEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialButtonToggleGroup from Material Components. The view with this ID must be
   * that class, or bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButtonToggleGroup rgEvaluationType;

  @NonNull
  public final LinearLayout llType;

  /**
   * edType is a TextView, so bind accepts any TextView here, including an EditText, which is a
   * TextView subclass.
   */
  @NonNull
  public final TextView edType;

  @NonNull
  public final EditText etLineName;

  /**
   * lineNameLl and busNameLl are container LinearLayouts with fields of their own, so callers can
   * change a whole group of views at once.
   */
  @NonNull
  public final LinearLayout lineNameLl;

  @NonNull
  public final LinearLayout busNameLl;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContactInformation;

  @NonNull
  public final EditText etEvent;

  @NonNull
  public final EditText etBusNum;

  @NonNull
  public final UploadImageView ivUploadImage1;

  @NonNull
  public final UploadImageView ivUploadImage2;

  @NonNull
  public final UploadImageView ivUploadImage3;

  /**
   * Private, so only bind creates instances, after all thirteen lookups succeed; every field is
   * then fixed.
   */
  private FragmentEvaluationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButtonToggleGroup rgEvaluationType, @NonNull LinearLayout llType, @NonNull TextView edType,
      @NonNull EditText etLineName, @NonNull LinearLayout lineNameLl, @NonNull LinearLayout busNameLl,
      @NonNull Button btnSubmit, @NonNull EditText etContactInformation, @NonNull EditText etEvent,
      @NonNull EditText etBusNum, @NonNull UploadImageView ivUploadImage1,
      @NonNull UploadImageView ivUploadImage2, @NonNull UploadImageView ivUploadImage3) {
    this.rootView = rootView;
    this.rgEvaluationType = rgEvaluationType;
    this.llType = llType;
    this.edType = edType;
    this.etLineName = etLineName;
    this.lineNameLl = lineNameLl;
    this.busNameLl = busNameLl;
    this.btnSubmit = btnSubmit;
    this.etContactInformation = etContactInformation;
    this.etEvent = etEvent;
    this.etBusNum = etBusNum;
    this.ivUploadImage1 = ivUploadImage1;
    this.ivUploadImage2 = ivUploadImage2;
    this.ivUploadImage3 = ivUploadImage3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the layout's own LinearLayout; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_evaluation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: a failed lookup breaks out with id holding the failing ID, which is then
    // reported after the block.
    missingId: {
      // The first lookup: if rg_evaluation_type is absent, it is the ID reported, whatever else is
      // absent too.
      id = R.id.rg_evaluation_type;
      MaterialButtonToggleGroup rgEvaluationType = ViewBindings.findChildViewById(rootView, id);
      if (rgEvaluationType == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.ed_type;
      TextView edType = ViewBindings.findChildViewById(rootView, id);
      if (edType == null) {
        break missingId;
      }

      id = R.id.et_line_name;
      EditText etLineName = ViewBindings.findChildViewById(rootView, id);
      if (etLineName == null) {
        break missingId;
      }

      id = R.id.line_name_ll;
      LinearLayout lineNameLl = ViewBindings.findChildViewById(rootView, id);
      if (lineNameLl == null) {
        break missingId;
      }

      id = R.id.bus_name_ll;
      LinearLayout busNameLl = ViewBindings.findChildViewById(rootView, id);
      if (busNameLl == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_contact_information;
      EditText etContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (etContactInformation == null) {
        break missingId;
      }

      id = R.id.et_event;
      EditText etEvent = ViewBindings.findChildViewById(rootView, id);
      if (etEvent == null) {
        break missingId;
      }

      id = R.id.et_bus_num;
      EditText etBusNum = ViewBindings.findChildViewById(rootView, id);
      if (etBusNum == null) {
        break missingId;
      }

      // These three IDs are also used by FragmentAddLostThingBinding. The lookup searches only
      // under this rootView, so views from that layout are never picked up.
      id = R.id.iv_upload_image1;
      UploadImageView ivUploadImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage1 == null) {
        break missingId;
      }

      id = R.id.iv_upload_image2;
      UploadImageView ivUploadImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage2 == null) {
        break missingId;
      }

      id = R.id.iv_upload_image3;
      UploadImageView ivUploadImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage3 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast throws ClassCastException for a
      // non-LinearLayout root.
      return new FragmentEvaluationBinding((LinearLayout) rootView, rgEvaluationType, llType,
          edType, etLineName, lineNameLl, busNameLl, btnSubmit, etContactInformation, etEvent,
          etBusNum, ivUploadImage1, ivUploadImage2, ivUploadImage3);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
