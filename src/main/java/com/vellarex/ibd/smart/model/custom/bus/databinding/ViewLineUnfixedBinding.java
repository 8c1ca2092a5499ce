/*
 * Gives typed access to the line-name and line-details text views of the view_line_unfixed layout.
 * inflate builds the view tree and passes its root to bind. bind finds both children by id and
 * wraps them with the root, throwing a NullPointerException that names the first id not found.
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
 * Binding for view_line_unfixed: a LinearLayout root with tvLineName, tvLineDetailsInfo.
 */
public final class ViewLineUnfixedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvLineDetailsInfo;

  private ViewLineUnfixedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLineName,
      @NonNull TextView tvLineDetailsInfo) {
    this.rootView = rootView;
    this.tvLineName = tvLineName;
    this.tvLineDetailsInfo = tvLineDetailsInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached.
   */
  @NonNull
  public static ViewLineUnfixedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineUnfixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true adds the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_line_unfixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineUnfixedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tv_line_name is checked before tv_line_details_info, so when both are absent the message
    // names tv_line_name.
    missingId: {
      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_line_details_info;
      TextView tvLineDetailsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDetailsInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a LinearLayout.
      return new ViewLineUnfixedBinding((LinearLayout) rootView, tvLineName, tvLineDetailsInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
