/*
 * Binds one item_view_invoice_details row and gives typed access to two Buttons, btnModify and
 * btnDelete, and two TextViews, tvCompanyName and tvCompanyTax, under a LinearLayout root. inflate
 * builds the row and routes it through bind, and only bind constructs the binding, once every
 * child is found. A binding's fields refer to the views of one inflated tree, so each inflated row
 * needs its own instance.
 */
package com.vellarex.user.databinding;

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

import com.vellarex.user.R;

/**
 * Binding for item_view_invoice_details: a LinearLayout root with btnModify, btnDelete, tvCompanyName, tvCompanyTax.
 */
public final class ItemViewInvoiceDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCompanyTax;

  /**
   * Private, so a binding can only come from bind, which guarantees that all four views exist.
   */
  private ItemViewInvoiceDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnModify,
      @NonNull Button btnDelete, @NonNull TextView tvCompanyName, @NonNull TextView tvCompanyTax) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.btnDelete = btnDelete;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyTax = tvCompanyTax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewInvoiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewInvoiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the row's layout params; whether the row is added to
    // that parent is decided by attachToParent below.
    View root = inflater.inflate(R.layout.item_view_invoice_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewInvoiceDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order modify, delete, name, tax; if both buttons are missing, the error
    // names btn_modify because the first break ends the block.
    missingId: {
      id = R.id.btn_modify;
      Button btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_company_tax;
      TextView tvCompanyTax = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyTax == null) {
        break missingId;
      }

      return new ItemViewInvoiceDetailsBinding((LinearLayout) rootView, btnModify, btnDelete,
          tvCompanyName, tvCompanyTax);
    }
    // Only a break reaches this point, so id always holds the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
