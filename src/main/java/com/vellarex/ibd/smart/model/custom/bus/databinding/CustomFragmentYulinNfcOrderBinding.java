/*
 * Binds the custom_fragment_yulin_nfc_order layout: a LinearLayout root with two TextViews and a
 * Button. inflate creates the tree and passes it to bind. bind looks up the three children in
 * order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_yulin_nfc_order: a LinearLayout root with tvCardNum, tvName, btn.
 */
public final class CustomFragmentYulinNfcOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final Button btn;

  /**
   * Only bind calls this, and only with three non-null children.
   */
  private CustomFragmentYulinNfcOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCardNum, @NonNull TextView tvName, @NonNull Button btn) {
    this.rootView = rootView;
    this.tvCardNum = tvCardNum;
    this.tvName = tvName;
    this.btn = btn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentYulinNfcOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentYulinNfcOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so root is the layout's own top view; the addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_yulin_nfc_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentYulinNfcOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_card_num;
      TextView tvCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNum == null) {
        break missingId;
      }

      // The camel-case R.id.tvName is the same id that the appointment-plan item binding looks up,
      // so both layouts must use this exact spelling.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.btn;
      // The variable's type casts the result to Button; a view of another class with this id
      // throws ClassCastException.
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      return new CustomFragmentYulinNfcOrderBinding((LinearLayout) rootView, tvCardNum, tvName,
          btn);
    }
    // Example: if btn is missing, tv_card_num and tvName were found but are dropped, and the
    // message names btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
