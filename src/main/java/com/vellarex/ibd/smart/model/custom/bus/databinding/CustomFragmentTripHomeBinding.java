/*
 * Binds custom_fragment_trip_home, a LinearLayout root with two ImageViews, scanIcon and mapIcon,
 * and a TextView, fragmentHomeSearchText. Both inflate overloads inflate the layout and pass the
 * root to bind. bind requires all three IDs under that root before it constructs the instance.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_trip_home: a LinearLayout root with scanIcon, mapIcon, fragmentHomeSearchText.
 */
public final class CustomFragmentTripHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final TextView fragmentHomeSearchText;

  private CustomFragmentTripHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView scanIcon,
      @NonNull ImageView mapIcon, @NonNull TextView fragmentHomeSearchText) {
    this.rootView = rootView;
    this.scanIcon = scanIcon;
    this.mapIcon = mapIcon;
    this.fragmentHomeSearchText = fragmentHomeSearchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentTripHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentTripHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive the root's layout parameters, with
    // attaching done by the branch below. When attachToParent is true, that branch needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_trip_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentTripHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run in field order. A root missing both map_icon and fragment_home_search_text
    // produces a message naming map_icon, because that lookup breaks first.
    missingId: {
      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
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

      // This cast throws ClassCastException when bind receives a root that is not a LinearLayout.
      return new CustomFragmentTripHomeBinding((LinearLayout) rootView, scanIcon, mapIcon,
          fragmentHomeSearchText);
    }
    // The resource name is looked up only on the failure path, from the id left by the lookup that
    // broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
