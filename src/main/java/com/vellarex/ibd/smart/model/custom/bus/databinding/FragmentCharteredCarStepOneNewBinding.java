/*
 * Collects the 21 child views of the fragment_chartered_car_step_one_new layout into final fields
 * under a ConstraintLayout root. inflate builds the tree and delegates to bind, which looks each
 * child up by ID in a fixed order and calls the private constructor only after all 21 are found.
 * The fields are twelve TextViews, a RadioGroup, two RadioButtons, a CheckBox, a ConstraintLayout
 * Group, three LinearLayouts and a Button. Callers read and change these views directly through
 * the public fields, and the binding keeps no other state.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for fragment_chartered_car_step_one_new: a ConstraintLayout root with 21 child views.
 */
public final class FragmentCharteredCarStepOneNewBinding implements ViewBinding {
  /**
   * Root returned by getRoot; every other field is a view found inside this tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, it is found by ID anywhere in the root's tree, so callers reach it
   * directly whatever its nesting in the layout.
   */
  @NonNull
  public final TextView carTypeTv;

  /**
   * leftRb and rightRb are looked up from the root on their own, not through this group, so each
   * has its own field.
   */
  @NonNull
  public final RadioGroup charteredCarTypeRg;

  @NonNull
  public final TextView timeLoopCl;

  @NonNull
  public final RadioButton leftRb;

  @NonNull
  public final RadioButton rightRb;

  @NonNull
  public final TextView timeStartTv;

  @NonNull
  public final TextView timeEndTv;

  @NonNull
  public final TextView startStationTv;

  @NonNull
  public final TextView endStationTv;

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * Typed as a CheckBox, so its state is read and set with isChecked and setChecked, not through a
   * RadioGroup selection.
   */
  @NonNull
  public final CheckBox carReturnRg;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to the views it
   * references in the layout rather than to a subtree.
   */
  @NonNull
  public final Group timeEndGroup;

  /**
   * LinearLayout container; its children, if they carry IDs bound here, also have their own
   * fields.
   */
  @NonNull
  public final LinearLayout linStart;

  @NonNull
  public final TextView timeStartDateTv;

  @NonNull
  public final TextView timeStartDateSub;

  @NonNull
  public final LinearLayout linEnd;

  @NonNull
  public final TextView timeEndDateTv;

  @NonNull
  public final TextView timeDuration;

  @NonNull
  public final TextView timeEndDateSub;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final LinearLayout middleStationLl;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check.
   */
  private FragmentCharteredCarStepOneNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carTypeTv, @NonNull RadioGroup charteredCarTypeRg,
      @NonNull TextView timeLoopCl, @NonNull RadioButton leftRb, @NonNull RadioButton rightRb,
      @NonNull TextView timeStartTv, @NonNull TextView timeEndTv, @NonNull TextView startStationTv,
      @NonNull TextView endStationTv, @NonNull TextView tvOrderStatus,
      @NonNull CheckBox carReturnRg, @NonNull Group timeEndGroup, @NonNull LinearLayout linStart,
      @NonNull TextView timeStartDateTv, @NonNull TextView timeStartDateSub,
      @NonNull LinearLayout linEnd, @NonNull TextView timeEndDateTv, @NonNull TextView timeDuration,
      @NonNull TextView timeEndDateSub, @NonNull Button nextBtn,
      @NonNull LinearLayout middleStationLl) {
    this.rootView = rootView;
    this.carTypeTv = carTypeTv;
    this.charteredCarTypeRg = charteredCarTypeRg;
    this.timeLoopCl = timeLoopCl;
    this.leftRb = leftRb;
    this.rightRb = rightRb;
    this.timeStartTv = timeStartTv;
    this.timeEndTv = timeEndTv;
    this.startStationTv = startStationTv;
    this.endStationTv = endStationTv;
    this.tvOrderStatus = tvOrderStatus;
    this.carReturnRg = carReturnRg;
    this.timeEndGroup = timeEndGroup;
    this.linStart = linStart;
    this.timeStartDateTv = timeStartDateTv;
    this.timeStartDateSub = timeStartDateSub;
    this.linEnd = linEnd;
    this.timeEndDateTv = timeEndDateTv;
    this.timeDuration = timeDuration;
    this.timeEndDateSub = timeEndDateSub;
    this.nextBtn = nextBtn;
    this.middleStationLl = middleStationLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attaching.
   */
  @NonNull
  public static FragmentCharteredCarStepOneNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added afterwards by
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentCharteredCarStepOneNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chartered_car_step_one_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharteredCarStepOneNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field declaration order from car_type_tv to middle_station_ll, and the first
    // one missing ends the block, so one call reports at most one missing ID. Example: if
    // time_end_group and next_btn are both absent, the eleven lookups before time_end_group
    // succeed, the twelfth fails, and only time_end_group appears in the message.
    missingId: {
      id = R.id.car_type_tv;
      TextView carTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (carTypeTv == null) {
        break missingId;
      }

      id = R.id.chartered_car_type_rg;
      RadioGroup charteredCarTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (charteredCarTypeRg == null) {
        break missingId;
      }

      id = R.id.time_loop_cl;
      TextView timeLoopCl = ViewBindings.findChildViewById(rootView, id);
      if (timeLoopCl == null) {
        break missingId;
      }

      id = R.id.left_rb;
      RadioButton leftRb = ViewBindings.findChildViewById(rootView, id);
      if (leftRb == null) {
        break missingId;
      }

      id = R.id.right_rb;
      RadioButton rightRb = ViewBindings.findChildViewById(rootView, id);
      if (rightRb == null) {
        break missingId;
      }

      id = R.id.time_start_tv;
      TextView timeStartTv = ViewBindings.findChildViewById(rootView, id);
      if (timeStartTv == null) {
        break missingId;
      }

      id = R.id.time_end_tv;
      TextView timeEndTv = ViewBindings.findChildViewById(rootView, id);
      if (timeEndTv == null) {
        break missingId;
      }

      id = R.id.start_station_tv;
      TextView startStationTv = ViewBindings.findChildViewById(rootView, id);
      if (startStationTv == null) {
        break missingId;
      }

      id = R.id.end_station_tv;
      TextView endStationTv = ViewBindings.findChildViewById(rootView, id);
      if (endStationTv == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.car_return_rg;
      CheckBox carReturnRg = ViewBindings.findChildViewById(rootView, id);
      if (carReturnRg == null) {
        break missingId;
      }

      id = R.id.time_end_group;
      // Group extends View, so findChildViewById finds it by ID in the same way as the visible
      // widgets.
      Group timeEndGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeEndGroup == null) {
        break missingId;
      }

      id = R.id.lin_start;
      LinearLayout linStart = ViewBindings.findChildViewById(rootView, id);
      if (linStart == null) {
        break missingId;
      }

      id = R.id.time_start_date_tv;
      TextView timeStartDateTv = ViewBindings.findChildViewById(rootView, id);
      if (timeStartDateTv == null) {
        break missingId;
      }

      id = R.id.time_start_date_sub;
      TextView timeStartDateSub = ViewBindings.findChildViewById(rootView, id);
      if (timeStartDateSub == null) {
        break missingId;
      }

      id = R.id.lin_end;
      LinearLayout linEnd = ViewBindings.findChildViewById(rootView, id);
      if (linEnd == null) {
        break missingId;
      }

      id = R.id.time_end_date_tv;
      TextView timeEndDateTv = ViewBindings.findChildViewById(rootView, id);
      if (timeEndDateTv == null) {
        break missingId;
      }

      id = R.id.time_duration;
      TextView timeDuration = ViewBindings.findChildViewById(rootView, id);
      if (timeDuration == null) {
        break missingId;
      }

      id = R.id.time_end_date_sub;
      TextView timeEndDateSub = ViewBindings.findChildViewById(rootView, id);
      if (timeEndDateSub == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.middle_station_ll;
      LinearLayout middleStationLl = ViewBindings.findChildViewById(rootView, id);
      if (middleStationLl == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null views; the cast requires the layout
      // root to be a ConstraintLayout and otherwise throws ClassCastException.
      return new FragmentCharteredCarStepOneNewBinding((ConstraintLayout) rootView, carTypeTv,
          charteredCarTypeRg, timeLoopCl, leftRb, rightRb, timeStartTv, timeEndTv, startStationTv,
          endStationTv, tvOrderStatus, carReturnRg, timeEndGroup, linStart, timeStartDateTv,
          timeStartDateSub, linEnd, timeEndDateTv, timeDuration, timeEndDateSub, nextBtn,
          middleStationLl);
    }
    // Builds the message from the ID that ended the block, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
