/*
 * Gives code a typed handle on the user_fragment_shopping_cart layout: a RecyclerView, a Button, a
 * ConstraintLayout and four text views inside a LinearLayout root. inflate creates the views, and
 * bind finds the seven children in declaration order, returning an instance only if every one
 * exists. The binding sets nothing on the views; adapters, listeners and text are left to whoever
 * holds the instance. A missing child ends bind with a NullPointerException that carries that
 * child's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for user_fragment_shopping_cart: a LinearLayout root with recyclerView, btn, cl1, tvIdCard, tvName, tvUserPhone, tvInfo.
 */
public final class UserFragmentShoppingCartBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btn;

  /**
   * bind finds cl1 and each text view separately under the root, so these fields do not depend on
   * how those views are nested.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvInfo;

  private UserFragmentShoppingCartBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Button btn, @NonNull ConstraintLayout cl1,
      @NonNull TextView tvIdCard, @NonNull TextView tvName, @NonNull TextView tvUserPhone,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.btn = btn;
    this.cl1 = cl1;
    this.tvIdCard = tvIdCard;
    this.tvName = tvName;
    this.tvUserPhone = tvUserPhone;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView instead of the inflater, so the returned binding's root
    // is always the layout's own root view.
    View root = inflater.inflate(R.layout.user_fragment_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentShoppingCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup returns null for a missing id, and the break then jumps to the message below
    // with id still set; if only tv_info is missing, the six earlier views are found and the
    // message names tv_info.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.tv_id_card;
      TextView tvIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCard == null) {
        break missingId;
      }

      // tv_name is searched only under this rootView, so a view with the same id in another
      // inflated tree cannot match.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new UserFragmentShoppingCartBinding((LinearLayout) rootView, recyclerView, btn, cl1,
          tvIdCard, tvName, tvUserPhone, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
