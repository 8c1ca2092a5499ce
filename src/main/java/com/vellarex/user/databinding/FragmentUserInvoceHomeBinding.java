/*
 * Gives typed access to the two required children of fragment_user_invoce_home: a RecyclerView
 * held in the field ll1 and a Button. An inflate overload inflates the layout and passes the root
 * to bind, which checks both ids in order and returns a binding or throws for the first missing
 * one.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for fragment_user_invoce_home: a LinearLayout root with ll1, btnAddNewCompany.
 */
public final class FragmentUserInvoceHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite sharing an id name with LinearLayout fields in FragmentUserHomeBinding, here the view
   * under R.id.ll1 must be a RecyclerView.
   */
  @NonNull
  public final RecyclerView ll1;

  @NonNull
  public final Button btnAddNewCompany;

  private FragmentUserInvoceHomeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ll1,
      @NonNull Button btnAddNewCompany) {
    this.rootView = rootView;
    this.ll1 = ll1;
    this.btnAddNewCompany = btnAddNewCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInvoceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInvoceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_user_invoce_home, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInvoceHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null from either lookup breaks here, with id naming the view that was not found.
    missingId: {
      id = R.id.ll1;
      RecyclerView ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.btn_add_new_company;
      Button btnAddNewCompany = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewCompany == null) {
        break missingId;
      }

      // Constructed only after both lookups succeed; a non-LinearLayout root throws
      // ClassCastException here.
      return new FragmentUserInvoceHomeBinding((LinearLayout) rootView, ll1, btnAddNewCompany);
    }
    // For example, if ll1 exists but btn_add_new_company does not, id is R.id.btn_add_new_company,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
