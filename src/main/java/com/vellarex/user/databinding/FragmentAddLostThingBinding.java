/*
 * View binding for fragment_add_lost_thing: three UploadImageView slots, text and edit fields, a
 * confirm button and two radio buttons under a LinearLayout root. inflate builds the tree and bind
 * collects all eleven children by ID in field order. If a child is absent, bind throws a
 * NullPointerException naming the first missing ID. A binding object exists only when every child
 * was found.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;
import com.vellarex.user.widget.UploadImageView;

/**
 * Binding for fragment_add_lost_thing: a LinearLayout root with 11 child views.
 */
public final class FragmentAddLostThingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * UploadImageView is the module's own widget class. bind requires the views with the three image
   * IDs to be of that type.
   */
  @NonNull
  public final UploadImageView ivUploadImage1;

  @NonNull
  public final UploadImageView ivUploadImage2;

  @NonNull
  public final UploadImageView ivUploadImage3;

  /**
   * publishInfoTime and publishInfoAddress are typed as plain TextView, not EditText, so the
   * binding offers only the TextView API for them.
   */
  @NonNull
  public final TextView publishInfoTime;

  @NonNull
  public final EditText publishInfoUserEdt;

  @NonNull
  public final EditText publishInfoTelEdt;

  @NonNull
  public final EditText publishInfoContentEdt;

  @NonNull
  public final TextView publishInfoAddress;

  @NonNull
  public final Button publishInfoOkBtn;

  /**
   * The two RadioButtons get separate fields; the binding has no field for any group holding them.
   */
  @NonNull
  public final RadioButton leftRb1;

  @NonNull
  public final RadioButton leftRb2;

  /**
   * Private, so only bind creates instances, and only after all eleven lookups have succeeded.
   */
  private FragmentAddLostThingBinding(@NonNull LinearLayout rootView,
      @NonNull UploadImageView ivUploadImage1, @NonNull UploadImageView ivUploadImage2,
      @NonNull UploadImageView ivUploadImage3, @NonNull TextView publishInfoTime,
      @NonNull EditText publishInfoUserEdt, @NonNull EditText publishInfoTelEdt,
      @NonNull EditText publishInfoContentEdt, @NonNull TextView publishInfoAddress,
      @NonNull Button publishInfoOkBtn, @NonNull RadioButton leftRb1,
      @NonNull RadioButton leftRb2) {
    this.rootView = rootView;
    this.ivUploadImage1 = ivUploadImage1;
    this.ivUploadImage2 = ivUploadImage2;
    this.ivUploadImage3 = ivUploadImage3;
    this.publishInfoTime = publishInfoTime;
    this.publishInfoUserEdt = publishInfoUserEdt;
    this.publishInfoTelEdt = publishInfoTelEdt;
    this.publishInfoContentEdt = publishInfoContentEdt;
    this.publishInfoAddress = publishInfoAddress;
    this.publishInfoOkBtn = publishInfoOkBtn;
    this.leftRb1 = leftRb1;
    this.leftRb2 = leftRb2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLostThingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLostThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so root is this layout's own LinearLayout, which bind expects.
    View root = inflater.inflate(R.layout.fragment_add_lost_thing, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLostThingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so a break leaves it pointing at the view that was not
    // found.
    missingId: {
      // The iv_upload_image IDs are also used by FragmentEvaluationBinding. Each bind searches
      // only under the rootView it is given, so the two layouts' views never mix.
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

      id = R.id.publish_info_time;
      TextView publishInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (publishInfoTime == null) {
        break missingId;
      }

      id = R.id.publish_info_user_edt;
      EditText publishInfoUserEdt = ViewBindings.findChildViewById(rootView, id);
      if (publishInfoUserEdt == null) {
        break missingId;
      }

      id = R.id.publish_info_tel_edt;
      EditText publishInfoTelEdt = ViewBindings.findChildViewById(rootView, id);
      if (publishInfoTelEdt == null) {
        break missingId;
      }

      id = R.id.publish_info_content_edt;
      EditText publishInfoContentEdt = ViewBindings.findChildViewById(rootView, id);
      if (publishInfoContentEdt == null) {
        break missingId;
      }

      id = R.id.publish_info_address;
      TextView publishInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (publishInfoAddress == null) {
        break missingId;
      }

      id = R.id.publish_info_ok_btn;
      Button publishInfoOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishInfoOkBtn == null) {
        break missingId;
      }

      // The search stops at the first miss. If left_rb1 and left_rb2 are both absent, the message
      // names only left_rb1.
      id = R.id.left_rb1;
      RadioButton leftRb1 = ViewBindings.findChildViewById(rootView, id);
      if (leftRb1 == null) {
        break missingId;
      }

      id = R.id.left_rb2;
      RadioButton leftRb2 = ViewBindings.findChildViewById(rootView, id);
      if (leftRb2 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentAddLostThingBinding((LinearLayout) rootView, ivUploadImage1,
          ivUploadImage2, ivUploadImage3, publishInfoTime, publishInfoUserEdt, publishInfoTelEdt,
          publishInfoContentEdt, publishInfoAddress, publishInfoOkBtn, leftRb1, leftRb2);
    }
    // Converts the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
