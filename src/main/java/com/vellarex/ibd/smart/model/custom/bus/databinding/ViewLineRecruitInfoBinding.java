/*
 * Gives typed access to the seven child views of the view_line_recruit_info layout: a nested
 * container, three line-name texts, a progress bar, and price and passenger-count texts. inflate
 * builds the layout and hands its root to bind. bind finds every child by id in field order and
 * throws a NullPointerException naming the first absent id. The resulting object holds only final
 * references, so it stays tied to the one view tree it was built from.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for view_line_recruit_info: a LinearLayout root with 7 child views.
 */
public final class ViewLineRecruitInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout inside the root, distinct from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvBaseLineFirstName;

  @NonNull
  public final TextView tvBaseLineLastName;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvPriceNum;

  @NonNull
  public final TextView tvPassengerNum;

  private ViewLineRecruitInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerView, @NonNull TextView tvLineName,
      @NonNull TextView tvBaseLineFirstName, @NonNull TextView tvBaseLineLastName,
      @NonNull ProgressBar progress, @NonNull TextView tvPriceNum,
      @NonNull TextView tvPassengerNum) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.tvLineName = tvLineName;
    this.tvBaseLineFirstName = tvBaseLineFirstName;
    this.tvBaseLineLastName = tvBaseLineLastName;
    this.progress = progress;
    this.tvPriceNum = tvPriceNum;
    this.tvPassengerNum = tvPassengerNum;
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
  public static ViewLineRecruitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineRecruitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it shape layout params without adding the root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_line_recruit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineRecruitInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first miss: if both tv_price_num and
    // tv_passenger_num were absent, only tv_price_num would be named in the message.
    missingId: {
      id = R.id.container_view;
      LinearLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_base_line_first_name;
      TextView tvBaseLineFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineFirstName == null) {
        break missingId;
      }

      id = R.id.tv_base_line_last_name;
      TextView tvBaseLineLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineLastName == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_price_num;
      TextView tvPriceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNum == null) {
        break missingId;
      }

      id = R.id.tv_passenger_num;
      TextView tvPassengerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPassengerNum == null) {
        break missingId;
      }

      // Reaching this line means all seven lookups found a view; the cast throws
      // ClassCastException if the bound root is not a LinearLayout.
      return new ViewLineRecruitInfoBinding((LinearLayout) rootView, containerView, tvLineName,
          tvBaseLineFirstName, tvBaseLineLastName, progress, tvPriceNum, tvPassengerNum);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
