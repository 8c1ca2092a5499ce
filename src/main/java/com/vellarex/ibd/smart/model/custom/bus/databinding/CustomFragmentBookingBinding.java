/*
 * Resolves six views from a LinearLayout-rooted layout into public final fields, among them a
 * ConstraintLayout and a nested LinearLayout container. inflate builds the tree and forwards it to
 * bind. bind searches beneath the root for each id in field order and calls the private
 * constructor only when all six are present. Any absent id aborts with a NullPointerException
 * naming it, so every field of a returned instance is non-null. The binding sets nothing on the
 * views; it only holds references into the root's tree.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_booking: a LinearLayout root with 6 child views.
 */
public final class CustomFragmentBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView submitBooking;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvUserName;

  /**
   * The binding only references this container; it sets no listeners or content on it.
   */
  @NonNull
  public final ConstraintLayout appointmentTimeCl;

  /**
   * This nested LinearLayout is distinct from rootView. Both share the LinearLayout type, so it is
   * found by its own id, not by type.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView tvAppointmentTime;

  /**
   * Private, and bind is its only caller in this class.
   */
  private CustomFragmentBookingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView submitBooking, @NonNull TextView tvUserPhone, @NonNull TextView tvUserName,
      @NonNull ConstraintLayout appointmentTimeCl, @NonNull LinearLayout itemContainer,
      @NonNull TextView tvAppointmentTime) {
    this.rootView = rootView;
    this.submitBooking = submitBooking;
    this.tvUserPhone = tvUserPhone;
    this.tvUserName = tvUserName;
    this.appointmentTimeCl = appointmentTimeCl;
    this.itemContainer = itemContainer;
    this.tvAppointmentTime = tvAppointmentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static CustomFragmentBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only. Attaching is done below so that root, not parent,
    // reaches bind.
    View root = inflater.inflate(R.layout.custom_fragment_booking, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentBookingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Suppose submit_booking, tv_user_phone and tv_user_name are present but appointment_time_cl
    // is absent. Then id is left at R.id.appointment_time_cl, and the block breaks before
    // item_container is checked.
    missingId: {
      id = R.id.submit_booking;
      TextView submitBooking = ViewBindings.findChildViewById(rootView, id);
      if (submitBooking == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.appointment_time_cl;
      // A view under appointment_time_cl that is not a ConstraintLayout fails with
      // ClassCastException at this assignment.
      ConstraintLayout appointmentTimeCl = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTimeCl == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.tv_appointment_time;
      TextView tvAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new CustomFragmentBookingBinding((LinearLayout) rootView, submitBooking, tvUserPhone,
          tvUserName, appointmentTimeCl, itemContainer, tvAppointmentTime);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
