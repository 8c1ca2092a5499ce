/*
 * Binds the fragment_integral_home layout, whose root is a ScrollView, to ten typed child fields.
 * inflate loads the layout detached, adds it to the parent only on request, and hands the root to
 * bind. bind looks up each child by id in declaration order and builds the binding only when all
 * ten are found. A missing view ends the lookups and throws with the resource name of the id being
 * searched at that moment.
 */
package com.vellarex.pingdingshan.intelligence.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.pingdingshan.intelligence.travel.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentIntegralHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button4;

  @NonNull
  public final ConstraintLayout cl;

  /**
   * The name comes from the fl_info id, but the type follows the layout element, which is a
   * LinearLayout. Changing the element's type in the layout means this field type and the cast in
   * bind must match it.
   */
  @NonNull
  public final LinearLayout flInfo;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final MaterialButton materialButton2;

  /**
   * Despite the rv_menu id, this is a FrameLayout, so only FrameLayout and ViewGroup methods are
   * available on it.
   */
  @NonNull
  public final FrameLayout rvMenu;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView tv1;

  /**
   * Field names are the layout ids turned into camel case. For example, tv_integral_number becomes
   * tvIntegralNumber and fl_info becomes flInfo.
   */
  @NonNull
  public final TextView tvIntegralNumber;

  private FragmentIntegralHomeBinding(@NonNull ScrollView rootView, @NonNull Button button4,
      @NonNull ConstraintLayout cl, @NonNull LinearLayout flInfo, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull MaterialButton materialButton2,
      @NonNull FrameLayout rvMenu, @NonNull TextView textView23, @NonNull TextView tv1,
      @NonNull TextView tvIntegralNumber) {
    this.rootView = rootView;
    this.button4 = button4;
    this.cl = cl;
    this.flInfo = flInfo;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.materialButton2 = materialButton2;
    this.rvMenu = rvMenu;
    this.textView23 = textView23;
    this.tv1 = tv1;
    this.tvIntegralNumber = tvIntegralNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, which contains every child field above; this is the view a
    // caller adds to its container.
    return rootView;
  }

  @NonNull
  public static FragmentIntegralHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntegralHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of the parent. That
    // matters because bind casts its argument to ScrollView.
    View root = inflater.inflate(R.layout.fragment_integral_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; only the one-argument overload
      // guarantees the false case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntegralHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so a break out of the block leaves id pointing at
    // the first missing view. For example, if iv2 is absent, the lookups for materialButton2 and
    // later ids never run.
    missingId: {
      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.fl_info;
      LinearLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.materialButton2;
      MaterialButton materialButton2 = ViewBindings.findChildViewById(rootView, id);
      if (materialButton2 == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      FrameLayout rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_integral_number;
      TextView tvIntegralNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralNumber == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a ScrollView
      // fails here with ClassCastException, not with the missing-view message.
      return new FragmentIntegralHomeBinding((ScrollView) rootView, button4, cl, flInfo, iv1, iv2,
          materialButton2, rvMenu, textView23, tv1, tvIntegralNumber);
    }
    // Converts the failing id into its full resource name. If tv1 were missing, the exception text
    // would end with id/tv1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
