/*
 * Turns the line-details layout into a holder of its LinearLayout root and four TextViews. Both
 * inflate overloads funnel into bind, and bind alone decides success. It resolves the TextViews by
 * id in a set order and constructs the holder, or throws a NullPointerException naming the first
 * id that is absent.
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
 * Binding for view_custom_line_info_details: a LinearLayout root with tvExchange, tvLineName, tvDirectionInfo, tvOtherInfo.
 */
public final class ViewCustomLineInfoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvDirectionInfo;

  @NonNull
  public final TextView tvOtherInfo;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ViewCustomLineInfoDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExchange, @NonNull TextView tvLineName, @NonNull TextView tvDirectionInfo,
      @NonNull TextView tvOtherInfo) {
    this.rootView = rootView;
    this.tvExchange = tvExchange;
    this.tvLineName = tvLineName;
    this.tvDirectionInfo = tvDirectionInfo;
    this.tvOtherInfo = tvOtherInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given parent-derived layout
   * parameters.
   */
  @NonNull
  public static ViewCustomLineInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomLineInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the layout root rather than the parent, keeping bind's search
    // inside this layout.
    View root = inflater.inflate(R.layout.view_custom_line_info_details, parent, false);
    // attachToParent true with a null parent fails at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomLineInfoDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A lookup that returns null skips the rest; if tv_line_name is missing, tv_direction_info and
    // tv_other_info are not checked and the error reports tv_line_name.
    missingId: {
      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_direction_info;
      TextView tvDirectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectionInfo == null) {
        break missingId;
      }

      id = R.id.tv_other_info;
      TextView tvOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherInfo == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails at this cast with a ClassCastException.
      return new ViewCustomLineInfoDetailsBinding((LinearLayout) rootView, tvExchange, tvLineName,
          tvDirectionInfo, tvOtherInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
