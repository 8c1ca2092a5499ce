/*
 * Gives typed access to a LinearLayout-rooted layout of four TextViews. inflate builds the tree
 * from the layout resource and passes its root to bind. bind finds tvTime, tv1, tv and tv_status
 * in that order and only then constructs the binding, so a caller gets either all four views or an
 * exception.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_prediction_time: a LinearLayout root with tvTime, tv1, tv, tvStatus.
 */
public final class CustomPredictionTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvStatus;

  private CustomPredictionTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime,
      @NonNull TextView tv1, @NonNull TextView tv, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tv1 = tv1;
    this.tv = tv;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPredictionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPredictionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself while still letting a
    // non-null parent supply layout params; the addView below does the attaching, once.
    View root = inflater.inflate(R.layout.custom_prediction_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPredictionTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block is a shared exit: any failed lookup breaks out with id still holding the
    // missing view's id, so a layout without tv_status gives a message ending in id/tv_status.
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only if all four lookups returned non-null; the root cast fails with
      // ClassCastException for a root that is not a LinearLayout.
      return new CustomPredictionTimeBinding((LinearLayout) rootView, tvTime, tv1, tv, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never see a half-filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
