/*
 * Turns the custom_fragment_home_trip_bj layout into a holder whose ten public fields point at its
 * children: four FrameLayouts, a ConstraintLayout, a Button, a TextView and three ImageViews.
 * Callers either inflate, which creates the view tree and then delegates to bind, or call bind on
 * a tree they already hold. bind checks all ten ids in the order vp_information, con1, button,
 * fragment_home_search_text, notice_icon, iv_map, scan_icon, fl_notice, vp_user_notice, fl_info,
 * and throws on the first absent one. Callers therefore see either a complete holder or an
 * exception.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_home_trip_bj: a LinearLayout root with 10 child views.
 */
public final class CustomFragmentHomeTripBjBinding implements ViewBinding {
  /**
   * Private; reached through getRoot, whose return type is LinearLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout vpInformation;

  @NonNull
  public final ConstraintLayout con1;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView fragmentHomeSearchText;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final FrameLayout flNotice;

  @NonNull
  public final FrameLayout vpUserNotice;

  @NonNull
  public final FrameLayout flInfo;

  /**
   * Each argument comes from a successful lookup in bind, so the fields are set once and are never
   * null.
   */
  private CustomFragmentHomeTripBjBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout vpInformation, @NonNull ConstraintLayout con1, @NonNull Button button,
      @NonNull TextView fragmentHomeSearchText, @NonNull ImageView noticeIcon,
      @NonNull ImageView ivMap, @NonNull ImageView scanIcon, @NonNull FrameLayout flNotice,
      @NonNull FrameLayout vpUserNotice, @NonNull FrameLayout flInfo) {
    this.rootView = rootView;
    this.vpInformation = vpInformation;
    this.con1 = con1;
    this.button = button;
    this.fragmentHomeSearchText = fragmentHomeSearchText;
    this.noticeIcon = noticeIcon;
    this.ivMap = ivMap;
    this.scanIcon = scanIcon;
    this.flNotice = flNotice;
    this.vpUserNotice = vpUserNotice;
    this.flInfo = flInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentHomeTripBjBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument shortcut with no parent and no attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentHomeTripBjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach and the root is added below instead, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.custom_fragment_home_trip_bj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentHomeTripBjBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A later id is searched only if every earlier one was found, so when several views are absent
    // only the first in this order is reported.
    missingId: {
      id = R.id.vp_information;
      FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
        break missingId;
      }

      id = R.id.con1;
      ConstraintLayout con1 = ViewBindings.findChildViewById(rootView, id);
      if (con1 == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fragment_home_search_text;
      TextView fragmentHomeSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSearchText == null) {
        break missingId;
      }

      id = R.id.notice_icon;
      ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.iv_map;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.fl_notice;
      FrameLayout flNotice = ViewBindings.findChildViewById(rootView, id);
      if (flNotice == null) {
        break missingId;
      }

      id = R.id.vp_user_notice;
      FrameLayout vpUserNotice = ViewBindings.findChildViewById(rootView, id);
      if (vpUserNotice == null) {
        break missingId;
      }

      id = R.id.fl_info;
      FrameLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here, after all ten lookups
      // have passed.
      return new CustomFragmentHomeTripBjBinding((LinearLayout) rootView, vpInformation, con1,
          button, fragmentHomeSearchText, noticeIcon, ivMap, scanIcon, flNotice, vpUserNotice,
          flInfo);
    }
    // Reached only when a lookup breaks out; getResourceName maps the id held in id to its
    // resource name, and the failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
