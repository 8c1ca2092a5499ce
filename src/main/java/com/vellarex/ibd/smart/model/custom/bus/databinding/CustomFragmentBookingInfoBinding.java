/*
 * Binds a LinearLayout-rooted layout with four TextViews and a RecyclerView, exposing each through
 * a public final field. Both inflate overloads end in bind, which checks each id beneath the root
 * in field order and creates the binding only when every view exists. A missing view raises a
 * NullPointerException whose text is the missing id's resource name, so no partially filled
 * instance is ever returned.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_booking_info: a LinearLayout root with 5 child views.
 */
public final class CustomFragmentBookingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingInfoTitle;

  @NonNull
  public final TextView bookingInfoSubTime;

  @NonNull
  public final TextView bookingInfoBookingTime;

  @NonNull
  public final TextView bookingInfoPhone;

  /**
   * This is the last field bind checks, so its absence is reported only if all four TextViews were
   * found.
   */
  @NonNull
  public final RecyclerView bookingInfoRecyclerView;

  /**
   * Arguments are stored as given; bind has already guaranteed that none is null.
   */
  private CustomFragmentBookingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookingInfoTitle, @NonNull TextView bookingInfoSubTime,
      @NonNull TextView bookingInfoBookingTime, @NonNull TextView bookingInfoPhone,
      @NonNull RecyclerView bookingInfoRecyclerView) {
    this.rootView = rootView;
    this.bookingInfoTitle = bookingInfoTitle;
    this.bookingInfoSubTime = bookingInfoSubTime;
    this.bookingInfoBookingTime = bookingInfoBookingTime;
    this.bookingInfoPhone = bookingInfoPhone;
    this.bookingInfoRecyclerView = bookingInfoRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root passed to bind.
    return rootView;
  }

  @NonNull
  public static CustomFragmentBookingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false; the caller attaches the root
    // later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentBookingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the result as the inflated root. LayoutInflater would otherwise return
    // parent, and bind must receive the inflated root.
    View root = inflater.inflate(R.layout.custom_fragment_booking_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentBookingInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup first stores its id so the exit path can report it. If booking_info_sub_time is
    // missing, id is R.id.booking_info_sub_time after the break and the three later ids go
    // unchecked.
    missingId: {
      id = R.id.booking_info_title;
      TextView bookingInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfoTitle == null) {
        break missingId;
      }

      id = R.id.booking_info_sub_time;
      TextView bookingInfoSubTime = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfoSubTime == null) {
        break missingId;
      }

      id = R.id.booking_info_booking_time;
      TextView bookingInfoBookingTime = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfoBookingTime == null) {
        break missingId;
      }

      id = R.id.booking_info_phone;
      TextView bookingInfoPhone = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfoPhone == null) {
        break missingId;
      }

      id = R.id.booking_info_recycler_view;
      // The lookup is by id alone, so a view of another class under this id fails with
      // ClassCastException here rather than a NullPointerException.
      RecyclerView bookingInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfoRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CustomFragmentBookingInfoBinding((LinearLayout) rootView, bookingInfoTitle,
          bookingInfoSubTime, bookingInfoBookingTime, bookingInfoPhone, bookingInfoRecyclerView);
    }
    // Executes only after a break; getResourceName yields a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
