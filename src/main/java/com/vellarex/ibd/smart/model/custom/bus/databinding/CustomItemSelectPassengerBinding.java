/*
 * Gives typed access to a passenger row's remove icon and three text views, all children of a
 * LinearLayout root. The inflate overloads create the tree and pass it to bind. bind checks the
 * four ids in order and throws rather than return a binding with a missing view.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_item_select_passenger: a LinearLayout root with ivRemove, tvName, tvIdCard, tvUserPhone.
 */
public final class CustomItemSelectPassengerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvUserPhone;

  private CustomItemSelectPassengerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRemove, @NonNull TextView tvName, @NonNull TextView tvIdCard,
      @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.tvName = tvName;
    this.tvIdCard = tvIdCard;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemSelectPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout parameters from the XML are discarded and the
    // returned view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemSelectPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. If attachToParent is true, the explicit addView
    // below needs a non-null parent, and it runs before bind checks the children.
    View root = inflater.inflate(R.layout.custom_item_select_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemSelectPassengerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first miss. If tv_id_card is absent, tv_user_phone is never searched,
    // and id still names tv_id_card when the block exits.
    missingId: {
      id = R.id.iv_remove;
      // A view with the id iv_remove that is not an ImageView fails here with ClassCastException
      // instead of taking the break.
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_id_card;
      TextView tvIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCard == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      return new CustomItemSelectPassengerBinding((LinearLayout) rootView, ivRemove, tvName,
          tvIdCard, tvUserPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
