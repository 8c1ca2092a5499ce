/*
 * Wraps the inflated fragment_user_invoice_details view tree so callers reach its six
 * CanClearEditTextView inputs and its Button through typed final fields instead of repeated
 * lookups. Either inflate overload inflates the layout and passes the new root to bind, and bind
 * can also be called on a tree that already exists. bind searches for each required child by id
 * and throws for the first one it cannot find. The root must be a LinearLayout because bind casts
 * it.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.CanClearEditTextView;
import com.vellarex.user.R;

/**
 * Binding for fragment_user_invoice_details: a LinearLayout root with 7 child views.
 */
public final class FragmentUserInvoiceDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CanClearEditTextView ctdCompany;

  @NonNull
  public final CanClearEditTextView ctdTax;

  @NonNull
  public final CanClearEditTextView ctdAddress;

  @NonNull
  public final CanClearEditTextView ctdTel;

  @NonNull
  public final CanClearEditTextView ctdBankName;

  @NonNull
  public final CanClearEditTextView ctdBankCard;

  @NonNull
  public final Button btnAddNewCompany;

  /**
   * Reached only from bind after all seven lookups have succeeded, which is why every field can be
   * declared non-null.
   */
  private FragmentUserInvoiceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CanClearEditTextView ctdCompany, @NonNull CanClearEditTextView ctdTax,
      @NonNull CanClearEditTextView ctdAddress, @NonNull CanClearEditTextView ctdTel,
      @NonNull CanClearEditTextView ctdBankName, @NonNull CanClearEditTextView ctdBankCard,
      @NonNull Button btnAddNewCompany) {
    this.rootView = rootView;
    this.ctdCompany = ctdCompany;
    this.ctdTax = ctdTax;
    this.ctdAddress = ctdAddress;
    this.ctdTel = ctdTel;
    this.ctdBankName = ctdBankName;
    this.ctdBankCard = ctdBankCard;
    this.btnAddNewCompany = btnAddNewCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInvoiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent inflates the root detached and without layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInvoiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here because with true the inflater returns the parent instead of
    // the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_user_invoice_details, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInvoiceDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the failed view: if
    // ctd_tax is absent, the found ctdCompany is dropped, the message names ctd_tax, and the later
    // ids are never checked.
    missingId: {
      id = R.id.ctd_company;
      CanClearEditTextView ctdCompany = ViewBindings.findChildViewById(rootView, id);
      if (ctdCompany == null) {
        break missingId;
      }

      id = R.id.ctd_tax;
      CanClearEditTextView ctdTax = ViewBindings.findChildViewById(rootView, id);
      if (ctdTax == null) {
        break missingId;
      }

      id = R.id.ctd_address;
      CanClearEditTextView ctdAddress = ViewBindings.findChildViewById(rootView, id);
      if (ctdAddress == null) {
        break missingId;
      }

      id = R.id.ctd_tel;
      CanClearEditTextView ctdTel = ViewBindings.findChildViewById(rootView, id);
      if (ctdTel == null) {
        break missingId;
      }

      id = R.id.ctd_bank_name;
      CanClearEditTextView ctdBankName = ViewBindings.findChildViewById(rootView, id);
      if (ctdBankName == null) {
        break missingId;
      }

      id = R.id.ctd_bank_card;
      CanClearEditTextView ctdBankCard = ViewBindings.findChildViewById(rootView, id);
      if (ctdBankCard == null) {
        break missingId;
      }

      id = R.id.btn_add_new_company;
      Button btnAddNewCompany = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewCompany == null) {
        break missingId;
      }

      return new FragmentUserInvoiceDetailsBinding((LinearLayout) rootView, ctdCompany, ctdTax,
          ctdAddress, ctdTel, ctdBankName, ctdBankCard, btnAddNewCompany);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/ctd_tax for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
