/*
 * Binds the date-time picker dialog layout. inflate builds base_dialog_date_time_picker, and bind
 * checks five required descendants in order: a date row, its horizontal scroller, hour and minute
 * WheelPickerViews, and a top bar. The top bar is not kept as a raw view; it is rebound through
 * BaseDialogPickerTopBarBinding, so its texts are reached as topBar.pickerOk and the like. Both
 * the outer and the nested bind throw on the first missing id.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;
import com.vellarex.ibd.base.model.weidget.picker.WheelPickerView;

public final class BaseDialogDateTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateRow;

  @NonNull
  public final HorizontalScrollView dateScroll;

  @NonNull
  public final WheelPickerView hourWheel;

  @NonNull
  public final WheelPickerView minuteWheel;

  /**
   * Nested binding for the top bar, built in bind from the view found under top_bar.
   */
  @NonNull
  public final BaseDialogPickerTopBarBinding topBar;

  private BaseDialogDateTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateRow, @NonNull HorizontalScrollView dateScroll,
      @NonNull WheelPickerView hourWheel, @NonNull WheelPickerView minuteWheel,
      @NonNull BaseDialogPickerTopBarBinding topBar) {
    this.rootView = rootView;
    this.dateRow = dateRow;
    this.dateScroll = dateScroll;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and never attaches the view itself. The
    // addView below attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogDateTimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.date_row;
      LinearLayout dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.date_scroll;
      HorizontalScrollView dateScroll = ViewBindings.findChildViewById(rootView, id);
      if (dateScroll == null) {
        break missingId;
      }

      id = R.id.hour_wheel;
      WheelPickerView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.minute_wheel;
      WheelPickerView minuteWheel = ViewBindings.findChildViewById(rootView, id);
      if (minuteWheel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Kept as a plain View, because its own children are checked by the nested bind rather than
      // here.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs only after every outer view has been found. It casts the view to FrameLayout and
      // throws with picker_cancel, picker_ok or picker_title if one of those is missing inside it.
      BaseDialogPickerTopBarBinding binding_topBar = BaseDialogPickerTopBarBinding.bind(topBar);

      // The root cast expects a LinearLayout; any other root type throws ClassCastException.
      return new BaseDialogDateTimePickerBinding((LinearLayout) rootView, dateRow, dateScroll,
          hourWheel, minuteWheel, binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
