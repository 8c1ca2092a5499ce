/*
 * Wraps the custom_fragment_rental_contacts layout and exposes its LinearLayout root and six child
 * views as typed final fields. Both inflate overloads pass the inflated tree to bind, and bind is
 * the only caller of the constructor. Callers can either inflate a new tree or bind one that is
 * already inflated. The binding holds only these references and keeps no other state.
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
 * Binding for custom_fragment_rental_contacts: a LinearLayout root with 6 child views.
 */
public final class CustomFragmentRentalContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final Button commitBtn;

  @NonNull
  public final EditText customerNameEdt;

  @NonNull
  public final EditText telephoneTitleEdt;

  @NonNull
  public final LinearLayout rootAgreementLl;

  @NonNull
  public final TextView tvExplain;

  private CustomFragmentRentalContactsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView time, @NonNull Button commitBtn, @NonNull EditText customerNameEdt,
      @NonNull EditText telephoneTitleEdt, @NonNull LinearLayout rootAgreementLl,
      @NonNull TextView tvExplain) {
    this.rootView = rootView;
    this.time = time;
    this.commitBtn = commitBtn;
    this.customerNameEdt = customerNameEdt;
    this.telephoneTitleEdt = telephoneTitleEdt;
    this.rootAgreementLl = rootAgreementLl;
    this.tvExplain = tvExplain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentRentalContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentRentalContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params. Attaching happens by hand below, so passing attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.custom_fragment_rental_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentRentalContactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it still holds the view that was not found.
    // For example, if customer_name_edt is absent, time and commit_btn are found first, the third
    // lookup returns null, and the message ends with the resource name of R.id.customer_name_edt.
    // Only the first missing view in this order is reported, even if several are absent.
    missingId: {
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.commit_btn;
      Button commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.customer_name_edt;
      EditText customerNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (customerNameEdt == null) {
        break missingId;
      }

      id = R.id.telephone_title_edt;
      EditText telephoneTitleEdt = ViewBindings.findChildViewById(rootView, id);
      if (telephoneTitleEdt == null) {
        break missingId;
      }

      id = R.id.root_agreement_ll;
      LinearLayout rootAgreementLl = ViewBindings.findChildViewById(rootView, id);
      if (rootAgreementLl == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CustomFragmentRentalContactsBinding((LinearLayout) rootView, time, commitBtn,
          customerNameEdt, telephoneTitleEdt, rootAgreementLl, tvExplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
