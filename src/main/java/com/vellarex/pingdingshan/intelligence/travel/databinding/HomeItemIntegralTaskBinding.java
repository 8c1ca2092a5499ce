package com.vellarex.pingdingshan.intelligence.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.pingdingshan.intelligence.travel.R;

/**
 * Binds one home_item_integral_task layout: a platform Button, two ImageViews and two TextViews
 * under a ConstraintLayout root. The layout name and the inflate(inflater, parent, false) overload
 * suit one row added to a container per task. bind checks all five IDs in order and constructs the
 * object only after every lookup succeeds. A failed lookup throws a NullPointerException that
 * carries the resource name of the ID it was looking for.
 */
public final class HomeItemIntegralTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * android.widget.Button rather than the MaterialButton used by other layouts here.
   */
  @NonNull
  public final Button btn;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final TextView tvIntegralValue;

  @NonNull
  public final TextView tvTaskName;

  private HomeItemIntegralTaskBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull ImageView iv, @NonNull ImageView iv2, @NonNull TextView tvIntegralValue,
      @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.btn = btn;
    this.iv = iv;
    this.iv2 = iv2;
    this.tvIntegralValue = tvIntegralValue;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemIntegralTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemIntegralTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row its layout parameters but returns
    // the row's own root.
    View root = inflater.inflate(R.layout.home_item_integral_task, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemIntegralTaskBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Order matters for the error text. Example: if iv2 and tv_task_name are both missing, iv2 is
    // checked third and breaks first, so the message names R.id.iv2.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.tv_integral_value;
      TextView tvIntegralValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralValue == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast fails with ClassCastException unless
      // the root is a ConstraintLayout.
      return new HomeItemIntegralTaskBinding((ConstraintLayout) rootView, btn, iv, iv2,
          tvIntegralValue, tvTaskName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
