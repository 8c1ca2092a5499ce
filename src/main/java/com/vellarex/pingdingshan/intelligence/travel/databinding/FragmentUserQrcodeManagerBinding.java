/*
 * Binds the fragment_user_qrcode_manager layout: a LinearLayout root holding a TabLayout and a
 * ViewPager. inflate loads the layout detached, adds it to a parent only on request, and passes
 * the root to bind. bind finds the two children by id and throws, naming the first one missing.
 * The root object is stored twice: privately for getRoot and in the public rootView field.
 */
package com.vellarex.pingdingshan.intelligence.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.vellarex.pingdingshan.intelligence.travel.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentUserQrcodeManagerBinding implements ViewBinding {
  /**
   * Holds the same object as the public rootView field, since bind passes one cast root for both.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ViewPager orderHomeViewPager;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentUserQrcodeManagerBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewPager orderHomeViewPager, @NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.orderHomeViewPager = orderHomeViewPager;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentUserQrcodeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserQrcodeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_qrcode_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserQrcodeManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.order_home_viewPager;
      ViewPager orderHomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (orderHomeViewPager == null) {
        break missingId;
      }

      // The root is obtained by casting, not by an id lookup, so it cannot be reported as missing.
      // A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootLayout fills both the private root and the public rootView parameter, so getRoot() and
      // rootView return the same view.
      return new FragmentUserQrcodeManagerBinding(rootLayout, orderHomeViewPager,
          rootLayout, tabLayout);
    }
    // id holds whichever of order_home_viewPager or tabLayout failed, and the message ends with
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
