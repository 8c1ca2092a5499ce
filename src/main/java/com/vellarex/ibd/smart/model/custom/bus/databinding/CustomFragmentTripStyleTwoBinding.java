/*
 * Binds the custom_fragment_trip_style_two layout: a LinearLayout root and seven children, among
 * them a ViewPager2, a TabLayout, a nested LinearLayout, two ImageViews and a TextView. inflate
 * builds the tree from the layout resource and passes it to bind. bind looks up the children one
 * by one and builds the instance only when every lookup succeeds; otherwise it throws, naming the
 * first missing id. Callers then reach the views through the public final fields and the tree
 * through getRoot.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_trip_style_two: a LinearLayout root with 7 child views.
 */
public final class CustomFragmentTripStyleTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout topMenu;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final TextView fragmentHomeSearchText;

  @NonNull
  public final FrameLayout vpInformation;

  /**
   * Parameter order matches the argument order of the single call in bind; changing one means
   * changing the other.
   */
  private CustomFragmentTripStyleTwoBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout, @NonNull LinearLayout topMenu,
      @NonNull ImageView ivBack, @NonNull ImageView mapIcon,
      @NonNull TextView fragmentHomeSearchText, @NonNull FrameLayout vpInformation) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.topMenu = topMenu;
    this.ivBack = ivBack;
    this.mapIcon = mapIcon;
    this.fragmentHomeSearchText = fragmentHomeSearchText;
    this.vpInformation = vpInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentTripStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root has
    // no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentTripStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind and the LinearLayout cast below need.
    View root = inflater.inflate(R.layout.custom_fragment_trip_style_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentTripStyleTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.view_pager;
      // The type of findChildViewById's result is taken from the variable, so a view with this id
      // that is not a ViewPager2 throws ClassCastException instead of yielding null.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_menu;
      LinearLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.map_icon;
      ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_search_text;
      TextView fragmentHomeSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSearchText == null) {
        break missingId;
      }

      // This layout is searched for R.id.vpInformation, not the R.id.vp_information that the
      // style-one binding uses, so the XML must carry this exact id for the field to bind.
      id = R.id.vpInformation;
      FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which is what lets every field be
      // marked @NonNull.
      return new CustomFragmentTripStyleTwoBinding((LinearLayout) rootView, viewPager, tabLayout,
          topMenu, ivBack, mapIcon, fragmentHomeSearchText, vpInformation);
    }
    // Example: if map_icon is missing, the three earlier views found are dropped, id holds
    // R.id.map_icon, and the resource name for map_icon goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
