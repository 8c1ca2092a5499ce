/*
 * Holds typed references to a car description screen: the LinearLayout root, two text views, a
 * commit button, a ViewPager and a TabLayout. Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order and builds an instance only when all five are found. A missing
 * child stops the lookups and raises a NullPointerException naming that id.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_car_description: a LinearLayout root with carDesCarname, carDesDayprice, commitBtn, carDesViewPager, carDesTab.
 */
public final class CustomFragmentCarDescriptionBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot; it is the same view that was passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carDesCarname;

  @NonNull
  public final TextView carDesDayprice;

  @NonNull
  public final Button commitBtn;

  @NonNull
  public final ViewPager carDesViewPager;

  @NonNull
  public final TabLayout carDesTab;

  private CustomFragmentCarDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView carDesCarname, @NonNull TextView carDesDayprice, @NonNull Button commitBtn,
      @NonNull ViewPager carDesViewPager, @NonNull TabLayout carDesTab) {
    this.rootView = rootView;
    this.carDesCarname = carDesCarname;
    this.carDesDayprice = carDesDayprice;
    this.commitBtn = commitBtn;
    this.carDesViewPager = carDesViewPager;
    this.carDesTab = carDesTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentCarDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout params are not resolved against any parent, and
    // the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentCarDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that addView below does the attaching, while the parent still
    // lets the inflater build layout params; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.custom_fragment_car_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentCarDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so breaking out leaves it on the first missing view; if only
    // car_des_dayprice is absent, the exception names car_des_dayprice.
    missingId: {
      id = R.id.car_des_carname;
      TextView carDesCarname = ViewBindings.findChildViewById(rootView, id);
      if (carDesCarname == null) {
        break missingId;
      }

      id = R.id.car_des_dayprice;
      TextView carDesDayprice = ViewBindings.findChildViewById(rootView, id);
      if (carDesDayprice == null) {
        break missingId;
      }

      id = R.id.commit_btn;
      Button commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.car_des_view_pager;
      ViewPager carDesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (carDesViewPager == null) {
        break missingId;
      }

      id = R.id.car_des_tab;
      TabLayout carDesTab = ViewBindings.findChildViewById(rootView, id);
      if (carDesTab == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast fails with ClassCastException if
      // rootView is not a LinearLayout.
      return new CustomFragmentCarDescriptionBinding((LinearLayout) rootView, carDesCarname,
          carDesDayprice, commitBtn, carDesViewPager, carDesTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
