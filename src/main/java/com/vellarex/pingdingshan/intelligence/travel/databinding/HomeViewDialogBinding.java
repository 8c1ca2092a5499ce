/*
 * Binds the home_view_dialog layout: an ImageView, a single MaterialButton and two TextViews under
 * a ConstraintLayout root that is also exposed as root. inflate creates the views and calls bind.
 * bind looks up card_iv_qr_code, materialButton3, tv and tv2 in that order, and the constructor
 * runs only after all four are found. The first failed lookup raises a NullPointerException built
 * from that ID's resource name.
 */
package com.vellarex.pingdingshan.intelligence.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.pingdingshan.intelligence.travel.R;
import com.google.android.material.button.MaterialButton;

public final class HomeViewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView, unlike the TextView with the same ID in the home_view_dialog_2 binding.
   */
  @NonNull
  public final ImageView cardIvQrCode;

  @NonNull
  public final MaterialButton materialButton3;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2;

  private HomeViewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardIvQrCode, @NonNull MaterialButton materialButton3,
      @NonNull ConstraintLayout root, @NonNull TextView tv, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.cardIvQrCode = cardIvQrCode;
    this.materialButton3 = materialButton3;
    this.root = root;
    this.tv = tv;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's ConstraintLayout root, which
    // bind needs.
    View root = inflater.inflate(R.layout.home_view_dialog, parent, false);
    // Only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeViewDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // If materialButton3 is absent, card_iv_qr_code has already been found, so id holds
    // R.id.materialButton3 when the break runs.
    missingId: {
      id = R.id.card_iv_qr_code;
      // The result is assigned to an ImageView, so a view of another type with this ID throws
      // ClassCastException rather than returning null.
      ImageView cardIvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (cardIvQrCode == null) {
        break missingId;
      }

      id = R.id.materialButton3;
      MaterialButton materialButton3 = ViewBindings.findChildViewById(rootView, id);
      if (materialButton3 == null) {
        break missingId;
      }

      // Taken straight from rootView; a root that is not a ConstraintLayout fails on this cast.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      return new HomeViewDialogBinding((ConstraintLayout) rootView, cardIvQrCode, materialButton3,
          root, tv, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
