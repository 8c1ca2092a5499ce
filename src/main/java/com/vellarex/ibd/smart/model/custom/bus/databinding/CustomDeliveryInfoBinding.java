/*
 * Gives typed access to the custom_delivery_info layout: three TextViews, a Button and five
 * EditTexts under a LinearLayout root. inflate produces the tree and defers to bind, which checks
 * each of the nine ids in turn and builds the object only when all are present. Otherwise it
 * throws with the name of the first id not found. The fields are public and final, so callers can
 * read and edit the views directly but cannot repoint them.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_delivery_info: a LinearLayout root with 9 child views.
 */
public final class CustomDeliveryInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSendPlace;

  @NonNull
  public final TextView tvObtainPlace;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edRemarks;

  @NonNull
  public final EditText edSendGoods;

  @NonNull
  public final EditText edSendPhone;

  @NonNull
  public final EditText edObtainGoods;

  @NonNull
  public final EditText edObtainPhone;

  private CustomDeliveryInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSendPlace,
      @NonNull TextView tvObtainPlace, @NonNull TextView tvTime, @NonNull Button btnSubmit,
      @NonNull EditText edRemarks, @NonNull EditText edSendGoods, @NonNull EditText edSendPhone,
      @NonNull EditText edObtainGoods, @NonNull EditText edObtainPhone) {
    this.rootView = rootView;
    this.tvSendPlace = tvSendPlace;
    this.tvObtainPlace = tvObtainPlace;
    this.tvTime = tvTime;
    this.btnSubmit = btnSubmit;
    this.edRemarks = edRemarks;
    this.edSendGoods = edSendGoods;
    this.edSendPhone = edSendPhone;
    this.edObtainGoods = edObtainGoods;
    this.edObtainPhone = edObtainPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the layout_ attributes on the layout's root
    // element into layout params. The caller is left to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_delivery_info, parent, false);
    // Attaching happens only after inflation returns the root. A null parent with attachToParent
    // true throws here, before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDeliveryInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All nine lookups share one exit: any null result breaks to the throw below. For example, if
    // only ed_obtain_phone is missing, eight lookups succeed, the ninth breaks out, and the
    // message names ed_obtain_phone.
    missingId: {
      id = R.id.tv_send_place;
      TextView tvSendPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPlace == null) {
        break missingId;
      }

      id = R.id.tv_obtain_place;
      TextView tvObtainPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainPlace == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ed_remarks;
      EditText edRemarks = ViewBindings.findChildViewById(rootView, id);
      if (edRemarks == null) {
        break missingId;
      }

      id = R.id.ed_send_goods;
      EditText edSendGoods = ViewBindings.findChildViewById(rootView, id);
      if (edSendGoods == null) {
        break missingId;
      }

      id = R.id.ed_send_phone;
      EditText edSendPhone = ViewBindings.findChildViewById(rootView, id);
      if (edSendPhone == null) {
        break missingId;
      }

      id = R.id.ed_obtain_goods;
      EditText edObtainGoods = ViewBindings.findChildViewById(rootView, id);
      if (edObtainGoods == null) {
        break missingId;
      }

      id = R.id.ed_obtain_phone;
      EditText edObtainPhone = ViewBindings.findChildViewById(rootView, id);
      if (edObtainPhone == null) {
        break missingId;
      }

      // The nine found views and the cast root go straight into the private constructor, which is
      // called only from here.
      return new CustomDeliveryInfoBinding((LinearLayout) rootView, tvSendPlace, tvObtainPlace,
          tvTime, btnSubmit, edRemarks, edSendGoods, edSendPhone, edObtainGoods, edObtainPhone);
    }
    // Builds the message from the id left by the failed lookup. The exception is a
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
