/*
 * Binds the user_fragment_invoice layout into an object that exposes its LinearLayout root and two
 * text views, invoiceCus and invoiceOrdinary. inflate creates the views, optionally attaches them,
 * and hands the root to bind. bind looks up both children in that order and builds the instance
 * only when both exist. Callers hold the returned object and use its final fields, which keep
 * pointing at the same view objects for the object's lifetime.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for user_fragment_invoice: a LinearLayout root with invoiceCus, invoiceOrdinary.
 */
public final class UserFragmentInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invoiceCus;

  @NonNull
  public final TextView invoiceOrdinary;

  private UserFragmentInvoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView invoiceCus,
      @NonNull TextView invoiceOrdinary) {
    this.rootView = rootView;
    this.invoiceCus = invoiceCus;
    this.invoiceOrdinary = invoiceOrdinary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // parent and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentInvoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.invoice_cus;
      TextView invoiceCus = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCus == null) {
        break missingId;
      }

      // Reached only once invoice_cus has been found; if invoice_ordinary is missing, the
      // exception names it and not invoice_cus.
      id = R.id.invoice_ordinary;
      TextView invoiceOrdinary = ViewBindings.findChildViewById(rootView, id);
      if (invoiceOrdinary == null) {
        break missingId;
      }

      return new UserFragmentInvoiceBinding((LinearLayout) rootView, invoiceCus, invoiceOrdinary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
