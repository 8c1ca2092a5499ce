/*
 * Exposes the user_fragment_lost_manager layout as an object holding its LinearLayout root, a
 * FloatingActionButton, a ViewPager and a TabLayout. The static inflate methods create the views
 * and call bind. bind resolves the three children in order and builds the instance through the
 * private constructor only when all three are present. Any missing id ends in a
 * NullPointerException whose message carries that id's resource name.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.vellarex.user.R;

/**
 * Binding for user_fragment_lost_manager: a LinearLayout root with floatingActionButton2, listHomeViewPager, listHomeTopMenuTab.
 */
public final class UserFragmentLostManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton floatingActionButton2;

  @NonNull
  public final ViewPager listHomeViewPager;

  @NonNull
  public final TabLayout listHomeTopMenuTab;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private UserFragmentLostManagerBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton floatingActionButton2, @NonNull ViewPager listHomeViewPager,
      @NonNull TabLayout listHomeTopMenuTab) {
    this.rootView = rootView;
    this.floatingActionButton2 = floatingActionButton2;
    this.listHomeViewPager = listHomeViewPager;
    this.listHomeTopMenuTab = listHomeTopMenuTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentLostManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentLostManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; together with the addView below, a true attachToParent still
    // yields the layout's own root as the binding root, not the parent.
    View root = inflater.inflate(R.layout.user_fragment_lost_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentLostManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.floating_action_button2;
      FloatingActionButton floatingActionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton2 == null) {
        break missingId;
      }

      id = R.id.list_home_view_pager;
      ViewPager listHomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (listHomeViewPager == null) {
        break missingId;
      }

      // Checked last, so a message naming list_home_top_menu_tab means the button and the pager
      // were both found.
      id = R.id.list_home_top_menu_tab;
      TabLayout listHomeTopMenuTab = ViewBindings.findChildViewById(rootView, id);
      if (listHomeTopMenuTab == null) {
        break missingId;
      }

      return new UserFragmentLostManagerBinding((LinearLayout) rootView, floatingActionButton2,
          listHomeViewPager, listHomeTopMenuTab);
    }
    // Reached only by a break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
