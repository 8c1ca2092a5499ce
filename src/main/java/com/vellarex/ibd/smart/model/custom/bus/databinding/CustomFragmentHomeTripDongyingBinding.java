/*
 * Wraps the custom_fragment_home_trip_dongying layout in a holder with typed references to its
 * LinearLayout root and six children: four FrameLayouts, a Button and a TextView. inflate builds
 * the tree and hands it to bind. bind finds each child by id and either returns the finished
 * holder or throws for the first id not found, so no field of a returned holder is null.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_home_trip_dongying: a LinearLayout root with 6 child views.
 */
public final class CustomFragmentHomeTripDongyingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout vpInformation;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView fragmentHomeSearchText;

  @NonNull
  public final FrameLayout spreadInformation;

  @NonNull
  public final FrameLayout vpUserNotice;

  @NonNull
  public final FrameLayout flInfo;

  /**
   * Reachable only through bind, which passes views it has already found.
   */
  private CustomFragmentHomeTripDongyingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout vpInformation, @NonNull Button button,
      @NonNull TextView fragmentHomeSearchText, @NonNull FrameLayout spreadInformation,
      @NonNull FrameLayout vpUserNotice, @NonNull FrameLayout flInfo) {
    this.rootView = rootView;
    this.vpInformation = vpInformation;
    this.button = button;
    this.fragmentHomeSearchText = fragmentHomeSearchText;
    this.spreadInformation = spreadInformation;
    this.vpUserNotice = vpUserNotice;
    this.flInfo = flInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentHomeTripDongyingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentHomeTripDongyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the root is added to
    // parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_fragment_home_trip_dongying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentHomeTripDongyingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run vp_information, button, fragment_home_search_text, spread_information,
    // vp_user_notice, fl_info. If button is absent, the break leaves id equal to R.id.button and
    // the remaining four are never searched.
    missingId: {
      id = R.id.vp_information;
      FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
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

      id = R.id.spread_information;
      FrameLayout spreadInformation = ViewBindings.findChildViewById(rootView, id);
      if (spreadInformation == null) {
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

      // Requires the inflated root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new CustomFragmentHomeTripDongyingBinding((LinearLayout) rootView, vpInformation,
          button, fragmentHomeSearchText, spreadInformation, vpUserNotice, flInfo);
    }
    // The message carries the resource name of the id left in id by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
