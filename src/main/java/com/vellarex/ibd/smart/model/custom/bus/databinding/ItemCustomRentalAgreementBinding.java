/*
 * Binds item_custom_rental_agreement: a LinearLayout root with a TextView tv_agreement_name and a
 * CheckBox with ID checkBox. inflate creates the tree and passes it to bind, which requires both
 * IDs, stores the views in final fields and throws naming the first one it cannot find.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for item_custom_rental_agreement: a LinearLayout root with tvAgreementName, checkBox.
 */
public final class ItemCustomRentalAgreementBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAgreementName;

  /**
   * Its resource ID is R.id.checkBox, written in camel case, unlike the other IDs here.
   */
  @NonNull
  public final CheckBox checkBox;

  private ItemCustomRentalAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAgreementName, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.tvAgreementName = tvAgreementName;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ItemCustomRentalAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; a true attachToParent triggers addView on parent afterwards, so
   * parent must be non-null then.
   */
  @NonNull
  public static ItemCustomRentalAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_custom_rental_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomRentalAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tv_agreement_name is checked first, so if both views are missing the exception names
    // tv_agreement_name.
    missingId: {
      id = R.id.tv_agreement_name;
      TextView tvAgreementName = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementName == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires a LinearLayout root.
      return new ItemCustomRentalAgreementBinding((LinearLayout) rootView, tvAgreementName,
          checkBox);
    }
    // Resolves the missing ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
