/*
 * Maps the custom_chrtered_home_2 layout onto ten final fields under a LinearLayout root: image
 * views, an EditText, a RadioGroup, a nested LinearLayout, three TextViews and a Button. Control
 * runs from inflate into bind, which resolves each child in declaration order and builds the
 * binding only when all ten are found. The first missing id ends the search and is reported in a
 * NullPointerException. Callers keep the returned object and read its fields, and nothing in it
 * changes after construction.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_chrtered_home_2: a LinearLayout root with 10 child views.
 */
public final class CustomChrteredHome2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reduceNum;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final ImageView ivAddNum;

  @NonNull
  public final ImageView ivAddStation;

  @NonNull
  public final RadioGroup rg;

  /**
   * linearLayout is a nested child of the root, found by id; it is not the root itself, which is
   * reachable only through getRoot.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvStartStation;

  @NonNull
  public final TextView tvEndStation;

  @NonNull
  public final Button button;

  private CustomChrteredHome2Binding(@NonNull LinearLayout rootView, @NonNull ImageView reduceNum,
      @NonNull EditText etCount, @NonNull ImageView ivAddNum, @NonNull ImageView ivAddStation,
      @NonNull RadioGroup rg, @NonNull LinearLayout linearLayout, @NonNull TextView tvTime,
      @NonNull TextView tvStartStation, @NonNull TextView tvEndStation, @NonNull Button button) {
    this.rootView = rootView;
    this.reduceNum = reduceNum;
    this.etCount = etCount;
    this.ivAddNum = ivAddNum;
    this.ivAddStation = ivAddStation;
    this.rg = rg;
    this.linearLayout = linearLayout;
    this.tvTime = tvTime;
    this.tvStartStation = tvStartStation;
    this.tvEndStation = tvEndStation;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomChrteredHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomChrteredHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that the returned view is the layout's own root. Attaching
    // is done separately below, so bind never receives parent.
    View root = inflater.inflate(R.layout.custom_chrtered_home_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomChrteredHome2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order affects only the message. With both et_count and button missing, the second lookup
    // breaks out first and the exception names et_count.
    missingId: {
      id = R.id.reduce_num;
      ImageView reduceNum = ViewBindings.findChildViewById(rootView, id);
      if (reduceNum == null) {
        break missingId;
      }

      id = R.id.et_count;
      EditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.iv_add_num;
      ImageView ivAddNum = ViewBindings.findChildViewById(rootView, id);
      if (ivAddNum == null) {
        break missingId;
      }

      id = R.id.iv_add_station;
      ImageView ivAddStation = ViewBindings.findChildViewById(rootView, id);
      if (ivAddStation == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvStartStation;
      TextView tvStartStation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartStation == null) {
        break missingId;
      }

      id = R.id.tvEndStation;
      TextView tvEndStation = ViewBindings.findChildViewById(rootView, id);
      if (tvEndStation == null) {
        break missingId;
      }

      // The id is written into the shared id variable before each lookup, which lets the code
      // after the block report whichever lookup failed.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups returned non-null, so the @NonNull fields hold.
      // The cast still requires the root to be a LinearLayout.
      return new CustomChrteredHome2Binding((LinearLayout) rootView, reduceNum, etCount, ivAddNum,
          ivAddStation, rg, linearLayout, tvTime, tvStartStation, tvEndStation, button);
    }
    // Runs only after a break, so id holds the failing view's id. getResourceName turns it back
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
