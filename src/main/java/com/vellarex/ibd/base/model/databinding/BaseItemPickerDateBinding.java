/*
 * Binds one date cell from base_item_picker_date, a LinearLayout holding the dateText and dateSub
 * TextViews. inflate creates the cell, and bind checks both texts, date_sub first, before storing
 * them with the root.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

public final class BaseItemPickerDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateSub;

  @NonNull
  public final TextView dateText;

  private BaseItemPickerDateBinding(@NonNull LinearLayout rootView, @NonNull TextView dateSub,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.dateSub = dateSub;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseItemPickerDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseItemPickerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the cell its layout params without adding
    // it, so a list or other container can attach it later. Passing true attaches it at once and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.base_item_picker_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseItemPickerDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.date_sub;
      TextView dateSub = ViewBindings.findChildViewById(rootView, id);
      if (dateSub == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other type throws ClassCastException.
      return new BaseItemPickerDateBinding((LinearLayout) rootView, dateSub, dateText);
    }
    // If both texts are absent, the message names date_sub, since it is checked first and the
    // break leaves id there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
