/*
 * Gives typed access to the chartered order layout: a RecyclerView, a ConstraintLayout, a Button,
 * a CheckBox, eight TextView fields and a nested LinearLayout, all under a LinearLayout root. bind
 * finds the thirteen children in declaration order and returns a binding only if each one exists,
 * otherwise throwing a NullPointerException that names the first missing id. Both inflate
 * overloads build the view tree and pass it to bind, one leaving it detached and one optionally
 * adding it to a parent.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_chartered_order: a LinearLayout root with 13 child views.
 */
public final class CustomFragmentCharteredOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named for R.id.recycler_view2, with the underscore dropped and the next letter upper-cased.
   */
  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Held as a ConstraintLayout, so a different container type under R.id.cl2 fails the assignment
   * in bind.
   */
  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final Button button1;

  @NonNull
  public final TextView tvUseCarTime;

  @NonNull
  public final TextView tvPeopleNumber;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvUseEndTime;

  @NonNull
  public final TextView tvCarType;

  /**
   * Typed as CheckBox, so the view under R.id.button3 must be a CheckBox or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox button3;

  /**
   * Uses R.id.linear_layout, the same id constant as the confirmation binding; lookups stay inside
   * this rootView, so the other layout's view is never matched.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private CustomFragmentCharteredOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView2, @NonNull ConstraintLayout cl2, @NonNull Button button1,
      @NonNull TextView tvUseCarTime, @NonNull TextView tvPeopleNumber, @NonNull TextView tvContact,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvRemarks, @NonNull TextView tv1,
      @NonNull TextView tvUseEndTime, @NonNull TextView tvCarType, @NonNull CheckBox button3,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.recyclerView2 = recyclerView2;
    this.cl2 = cl2;
    this.button1 = button1;
    this.tvUseCarTime = tvUseCarTime;
    this.tvPeopleNumber = tvPeopleNumber;
    this.tvContact = tvContact;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvRemarks = tvRemarks;
    this.tv1 = tv1;
    this.tvUseEndTime = tvUseEndTime;
    this.tvCarType = tvCarType;
    this.button3 = button3;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentCharteredOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentCharteredOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView below attaches, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_chartered_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentCharteredOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so a break leaves it on the first missing child; with
    // recycler_view2 and cl2 present but button1 absent, the message names button1 and the ten
    // later ids are not checked.
    missingId: {
      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.tv_use_car_time;
      TextView tvUseCarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCarTime == null) {
        break missingId;
      }

      id = R.id.tv_people_number;
      TextView tvPeopleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleNumber == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_use_end_time;
      TextView tvUseEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseEndTime == null) {
        break missingId;
      }

      id = R.id.tv_car_type;
      TextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.button3;
      CheckBox button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // All thirteen references are non-null here; the root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new CustomFragmentCharteredOrderBinding((LinearLayout) rootView, recyclerView2, cl2,
          button1, tvUseCarTime, tvPeopleNumber, tvContact, tvPhoneNumber, tvRemarks, tv1,
          tvUseEndTime, tvCarType, button3, linearLayout);
    }
    // The resource name has the package:type/entry form, so the message ends in something like
    // id/button1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
