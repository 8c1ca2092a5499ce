/*
 * Wraps the user_userinfo_report_result_1 layout, a LinearLayout root with twelve TextViews.
 * inflate creates the view tree and passes it to bind. bind searches for the twelve ids one after
 * another and builds the binding only when every one is present; the first absent id stops the
 * search and is named in a NullPointerException. The fields are final, so a binding always refers
 * to the views found at bind time.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for user_userinfo_report_result_1: a LinearLayout root with 12 child views.
 */
public final class UserUserinfoReportResult1Binding implements ViewBinding {
  /**
   * The exact view passed to bind, returned by getRoot for attaching or displaying the tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvCertificateType;

  @NonNull
  public final TextView tvCertificateNumber;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvUpBusStation;

  @NonNull
  public final TextView tvDownBusStation;

  @NonNull
  public final TextView tvBusNum;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so the only way to obtain an instance is bind, after all twelve lookups have returned
   * non-null views.
   */
  private UserUserinfoReportResult1Binding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvGender, @NonNull TextView tvCertificateType,
      @NonNull TextView tvCertificateNumber, @NonNull TextView tvPhone,
      @NonNull TextView tvLineName, @NonNull TextView tvUpBusStation,
      @NonNull TextView tvDownBusStation, @NonNull TextView tvBusNum,
      @NonNull TextView tvTemperature, @NonNull TextView tvNote, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvGender = tvGender;
    this.tvCertificateType = tvCertificateType;
    this.tvCertificateNumber = tvCertificateNumber;
    this.tvPhone = tvPhone;
    this.tvLineName = tvLineName;
    this.tvUpBusStation = tvUpBusStation;
    this.tvDownBusStation = tvDownBusStation;
    this.tvBusNum = tvBusNum;
    this.tvTemperature = tvTemperature;
    this.tvNote = tvNote;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserUserinfoReportResult1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout_ attributes are not resolved until the caller places
    // the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserUserinfoReportResult1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself while still using parent, if any, for
    // layout params. The attach happens below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.user_userinfo_report_result_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserUserinfoReportResult1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The shared id records which lookup is running, so a break reports the right view. With
    // tv_name through tv_bus_num found but tv_temperature absent, id holds R.id.tv_temperature
    // when the block exits.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_certificate_type;
      TextView tvCertificateType = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateType == null) {
        break missingId;
      }

      id = R.id.tv_certificate_number;
      TextView tvCertificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateNumber == null) {
        break missingId;
      }

      // Matches the id tvPhone exactly, so the layout must declare the view with this spelling for
      // the lookup to succeed.
      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_up_bus_station;
      TextView tvUpBusStation = ViewBindings.findChildViewById(rootView, id);
      if (tvUpBusStation == null) {
        break missingId;
      }

      id = R.id.tv_down_bus_station;
      TextView tvDownBusStation = ViewBindings.findChildViewById(rootView, id);
      if (tvDownBusStation == null) {
        break missingId;
      }

      id = R.id.tv_bus_num;
      TextView tvBusNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBusNum == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the LinearLayout cast throws
      // ClassCastException for a root of any other type.
      return new UserUserinfoReportResult1Binding((LinearLayout) rootView, tvName, tvGender,
          tvCertificateType, tvCertificateNumber, tvPhone, tvLineName, tvUpBusStation,
          tvDownBusStation, tvBusNum, tvTemperature, tvNote, tvTime);
    }
    // Resolves the numeric id to its resource name so the message identifies the first missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
