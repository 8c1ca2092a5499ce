/*
 * Binds the views of the custom_view_real_bus_forecast layout to typed fields, so callers can
 * reach them without repeated lookups. Either inflate overload creates the layout and hands its
 * root to bind, or a caller passes an already inflated root to bind directly. bind looks up each
 * required id in a fixed order and builds the binding through the private constructor only when
 * all are found. Otherwise it throws a NullPointerException naming the first id that was absent.
 * The resulting object only holds references into that one view tree.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart.PredictionTimeView;

/**
 * Binding for custom_view_real_bus_forecast: a LinearLayout root with 17 child views.
 */
public final class CustomViewRealBusForecastBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is the same view object bind received, cast to
   * LinearLayout, so it and every public field below belong to one tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final Button btnReversing;

  @NonNull
  public final TextView tvLineShift;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final Button btnServiceTelephone;

  @NonNull
  public final TextView tvStationInfo;

  @NonNull
  public final TextView tvmarke;

  @NonNull
  public final TextView tvCurrentStation;

  /**
   * Typed as PredictionTimeView, so the view at tv_first_num must be that class or a subclass.
   * Otherwise the typed assignment in bind throws ClassCastException rather than the missing-id
   * NullPointerException.
   */
  @NonNull
  public final PredictionTimeView tvFirstNum;

  @NonNull
  public final TextView tvFirstHint;

  /**
   * The same type requirement as tvFirstNum applies to the view at tv_second_number.
   */
  @NonNull
  public final PredictionTimeView tvSecondNumber;

  @NonNull
  public final TextView tvSecondHint;

  @NonNull
  public final TextView tvTimeTitleFirst;

  @NonNull
  public final TextView tvTimeTitleSecond;

  private CustomViewRealBusForecastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEnd,
      @NonNull ImageView imageView3, @NonNull Button btnReversing, @NonNull TextView tvLineShift,
      @NonNull Button button, @NonNull TextView tvStationName, @NonNull TextView tvLineName,
      @NonNull Button btnServiceTelephone, @NonNull TextView tvStationInfo,
      @NonNull TextView tvmarke, @NonNull TextView tvCurrentStation,
      @NonNull PredictionTimeView tvFirstNum, @NonNull TextView tvFirstHint,
      @NonNull PredictionTimeView tvSecondNumber, @NonNull TextView tvSecondHint,
      @NonNull TextView tvTimeTitleFirst, @NonNull TextView tvTimeTitleSecond) {
    this.rootView = rootView;
    this.ivEnd = ivEnd;
    this.imageView3 = imageView3;
    this.btnReversing = btnReversing;
    this.tvLineShift = tvLineShift;
    this.button = button;
    this.tvStationName = tvStationName;
    this.tvLineName = tvLineName;
    this.btnServiceTelephone = btnServiceTelephone;
    this.tvStationInfo = tvStationInfo;
    this.tvmarke = tvmarke;
    this.tvCurrentStation = tvCurrentStation;
    this.tvFirstNum = tvFirstNum;
    this.tvFirstHint = tvFirstHint;
    this.tvSecondNumber = tvSecondNumber;
    this.tvSecondHint = tvSecondHint;
    this.tvTimeTitleFirst = tvTimeTitleFirst;
    this.tvTimeTitleSecond = tvTimeTitleSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewRealBusForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached. Its root gets no layout params
    // from its XML layout_ attributes until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewRealBusForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. LayoutInflater would otherwise
    // return the parent instead of this layout's own root, which bind needs. A non-null parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.custom_view_real_bus_forecast, parent, false);
    // When true, parent must be non-null, since addView is called on it directly. The root is
    // appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewRealBusForecastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All lookups sit in one labeled block. Each failed lookup breaks out to the shared throw
    // below, and a successful run always leaves through the return at its end.
    missingId: {
      // id is set before every lookup, so after a break it still holds the id that was not found.
      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.btn_reversing;
      Button btnReversing = ViewBindings.findChildViewById(rootView, id);
      if (btnReversing == null) {
        break missingId;
      }

      id = R.id.tv_line_shift;
      TextView tvLineShift = ViewBindings.findChildViewById(rootView, id);
      if (tvLineShift == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.btn_service_telephone;
      Button btnServiceTelephone = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceTelephone == null) {
        break missingId;
      }

      id = R.id.tv_station_info;
      TextView tvStationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStationInfo == null) {
        break missingId;
      }

      id = R.id.tvmarke;
      TextView tvmarke = ViewBindings.findChildViewById(rootView, id);
      if (tvmarke == null) {
        break missingId;
      }

      id = R.id.tvCurrentStation;
      TextView tvCurrentStation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentStation == null) {
        break missingId;
      }

      id = R.id.tv_first_num;
      PredictionTimeView tvFirstNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstNum == null) {
        break missingId;
      }

      id = R.id.tv_first_hint;
      TextView tvFirstHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstHint == null) {
        break missingId;
      }

      id = R.id.tv_second_number;
      PredictionTimeView tvSecondNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondNumber == null) {
        break missingId;
      }

      id = R.id.tv_second_hint;
      TextView tvSecondHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondHint == null) {
        break missingId;
      }

      id = R.id.tv_time_title_first;
      TextView tvTimeTitleFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitleFirst == null) {
        break missingId;
      }

      id = R.id.tv_time_title_second;
      TextView tvTimeTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitleSecond == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the inflated root to be a
      // LinearLayout and throws ClassCastException for any other root type.
      return new CustomViewRealBusForecastBinding((LinearLayout) rootView, ivEnd, imageView3,
          btnReversing, tvLineShift, button, tvStationName, tvLineName, btnServiceTelephone,
          tvStationInfo, tvmarke, tvCurrentStation, tvFirstNum, tvFirstHint, tvSecondNumber,
          tvSecondHint, tvTimeTitleFirst, tvTimeTitleSecond);
    }
    // Example: if iv_end through button are present but tv_station_name is absent, id holds
    // R.id.tv_station_name here. getResourceName yields its package:id/tv_station_name form, so
    // the message names that view, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
