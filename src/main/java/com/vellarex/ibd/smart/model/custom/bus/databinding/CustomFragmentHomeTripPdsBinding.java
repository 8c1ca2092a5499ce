/*
 * Holds typed references to the root and four children of the custom_fragment_home_trip_pds
 * layout, whose root is a NestedScrollView rather than a LinearLayout. inflate builds the tree and
 * passes it to bind. bind finds the children by id and throws for the first one absent, so a
 * returned holder has every field set.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_home_trip_pds: a NestedScrollView root with 4 bound child views.
 */
public final class CustomFragmentHomeTripPdsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView fragmentHomeSearchText;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final FrameLayout spreadInformation;

  @NonNull
  public final FrameLayout vpInformation;

  private CustomFragmentHomeTripPdsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView fragmentHomeSearchText, @NonNull ImageView scanIcon,
      @NonNull FrameLayout spreadInformation, @NonNull FrameLayout vpInformation) {
    this.rootView = rootView;
    this.fragmentHomeSearchText = fragmentHomeSearchText;
    this.scanIcon = scanIcon;
    this.spreadInformation = spreadInformation;
    this.vpInformation = vpInformation;
  }

  /**
   * Returns NestedScrollView, narrowing the View return type of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentHomeTripPdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_home_trip_pds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentHomeTripPdsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run fragment_home_search_text, scan_icon, spread_information, vp_information. A
    // missing scan_icon, for example, leaves id equal to R.id.scan_icon and the last two are
    // skipped.
    missingId: {
      id = R.id.fragment_home_search_text;
      TextView fragmentHomeSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSearchText == null) {
        break missingId;
      }

      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.spread_information;
      FrameLayout spreadInformation = ViewBindings.findChildViewById(rootView, id);
      if (spreadInformation == null) {
        break missingId;
      }

      id = R.id.vp_information;
      FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
        break missingId;
      }

      // A root of any type other than NestedScrollView fails this cast with ClassCastException.
      return new CustomFragmentHomeTripPdsBinding((NestedScrollView) rootView,
          fragmentHomeSearchText, scanIcon, spreadInformation, vpInformation);
    }
    // Reached only through a break, with id naming the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
