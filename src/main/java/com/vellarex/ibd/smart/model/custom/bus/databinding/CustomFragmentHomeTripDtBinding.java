/*
 * Binds the custom_fragment_home_trip_dt layout to a holder with its LinearLayout root and five
 * children: a Button, a LinearLayout and three FrameLayouts. Both inflate overloads finish in
 * bind, which searches the ids in declaration order and throws for the first one absent, so a
 * returned holder has every field set.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_home_trip_dt: a LinearLayout root with button, flInfo, vpInformation, noticeFragment, rvMenu.
 */
public final class CustomFragmentHomeTripDtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * The view under fl_info is taken as a LinearLayout; a view of another type there fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout flInfo;

  @NonNull
  public final FrameLayout vpInformation;

  @NonNull
  public final FrameLayout noticeFragment;

  /**
   * Typed FrameLayout, so the view under rv_menu must be one.
   */
  @NonNull
  public final FrameLayout rvMenu;

  private CustomFragmentHomeTripDtBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout flInfo, @NonNull FrameLayout vpInformation,
      @NonNull FrameLayout noticeFragment, @NonNull FrameLayout rvMenu) {
    this.rootView = rootView;
    this.button = button;
    this.flInfo = flInfo;
    this.vpInformation = vpInformation;
    this.noticeFragment = noticeFragment;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentHomeTripDtBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentHomeTripDtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root below and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_home_trip_dt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentHomeTripDtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With noticeFragment absent, for example, button, fl_info and vp_information are found, the
    // fourth lookup breaks, rv_menu is never searched and the message names noticeFragment.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fl_info;
      LinearLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      id = R.id.vp_information;
      FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
        break missingId;
      }

      id = R.id.noticeFragment;
      FrameLayout noticeFragment = ViewBindings.findChildViewById(rootView, id);
      if (noticeFragment == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      FrameLayout rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      return new CustomFragmentHomeTripDtBinding((LinearLayout) rootView, button, flInfo,
          vpInformation, noticeFragment, rvMenu);
    }
    // Reached only by a break; id still holds the failed lookup's id, which getResourceName turns
    // into its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
