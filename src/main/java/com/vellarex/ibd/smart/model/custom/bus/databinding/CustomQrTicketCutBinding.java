/*
 * Binds a LinearLayout-rooted layout holding four TextViews, an ImageView and two Buttons to
 * public final fields. The static inflate overloads produce the view tree and delegate to bind,
 * which checks all seven ids in declaration order before calling the private constructor. Because
 * the constructor is reached only after every check passes, each field is non-null for the
 * binding's whole life.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_qr_ticket_cut: a LinearLayout root with 7 child views.
 */
public final class CustomQrTicketCutBinding implements ViewBinding {
  /**
   * Exposed through getRoot rather than directly, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvLineValidity;

  @NonNull
  public final TextView tvBuyDate;

  @NonNull
  public final TextView tvBuyPrice;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnDownload;

  private CustomQrTicketCutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLineName,
      @NonNull TextView tvLineValidity, @NonNull TextView tvBuyDate, @NonNull TextView tvBuyPrice,
      @NonNull ImageView ivQrCode, @NonNull Button btnSave, @NonNull Button btnDownload) {
    this.rootView = rootView;
    this.tvLineName = tvLineName;
    this.tvLineValidity = tvLineValidity;
    this.tvBuyDate = tvBuyDate;
    this.tvBuyPrice = tvBuyPrice;
    this.ivQrCode = ivQrCode;
    this.btnSave = btnSave;
    this.btnDownload = btnDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQrTicketCutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root element's layout attributes have no parent to produce
    // layout params from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQrTicketCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only borrows parent for layout params; attaching is left to
    // the explicit addView.
    View root = inflater.inflate(R.layout.custom_qr_ticket_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQrTicketCutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Seven lookups run in the order tv_line_name, tv_line_validity, tv_buy_date, tv_buy_price,
    // iv_qr_code, btn_save, btn_download, and the first null stops the scan. If only btn_download
    // is missing, six views are found and discarded, and the exception names btn_download.
    missingId: {
      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_line_validity;
      TextView tvLineValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvLineValidity == null) {
        break missingId;
      }

      id = R.id.tv_buy_date;
      TextView tvBuyDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyDate == null) {
        break missingId;
      }

      id = R.id.tv_buy_price;
      TextView tvBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPrice == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // All seven views are known non-null here; the root cast is unchecked and throws
      // ClassCastException if the root is not a LinearLayout.
      return new CustomQrTicketCutBinding((LinearLayout) rootView, tvLineName, tvLineValidity,
          tvBuyDate, tvBuyPrice, ivQrCode, btnSave, btnDownload);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
