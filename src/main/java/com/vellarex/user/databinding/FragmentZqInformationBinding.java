/*
 * Binds the fragment_zq_information tree and exposes its ViewPager and TabLayout as typed fields
 * on a LinearLayout root. The inflate overloads inflate the layout and hand the root to bind. bind
 * looks up the pager and then the tabs, and throws for the first one missing.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellarex.user.R;

/**
 * Binding for fragment_zq_information: a LinearLayout root with vpInformation, tripTopMenuTab.
 */
public final class FragmentZqInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager vpInformation;

  @NonNull
  public final TabLayout tripTopMenuTab;

  private FragmentZqInformationBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager vpInformation, @NonNull TabLayout tripTopMenuTab) {
    this.rootView = rootView;
    this.vpInformation = vpInformation;
    this.tripTopMenuTab = tripTopMenuTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZqInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZqInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_zq_information, parent, false);
    // Attaching happens after inflation so the returned binding always wraps the layout's own
    // root, never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZqInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If vp_information is absent, the break leaves id set to it and the TabLayout is never
    // searched, so only the pager is named in the error.
    missingId: {
      id = R.id.vp_information;
      ViewPager vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
        break missingId;
      }

      id = R.id.trip_top_menu_tab;
      TabLayout tripTopMenuTab = ViewBindings.findChildViewById(rootView, id);
      if (tripTopMenuTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout.
      return new FragmentZqInformationBinding((LinearLayout) rootView, vpInformation,
          tripTopMenuTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
