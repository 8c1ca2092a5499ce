/*
 * Binds the activity_main layout to typed fields. inflate loads the layout detached, adds it to a
 * parent only on request, and passes the root to bind. bind looks up seven required children in a
 * fixed order: the background image, cl, the fab image, its backing view, the non-scrolling view
 * pager, the bottom navigation view and a plain view. It builds the binding only when every one is
 * found. The first lookup that returns null stops the search and raises an exception naming that
 * id.
 */
package com.vellarex.pingdingshan.intelligence.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.NoScrollerViewPager;
import com.vellarex.pingdingshan.intelligence.travel.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView fab;

  @NonNull
  public final View fabBg;

  /**
   * The layout element with id mainViewPager must be a NoScrollerViewPager, because bind assigns
   * the lookup result to this type and any other type fails there.
   */
  @NonNull
  public final NoScrollerViewPager mainViewPager;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final View view;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImageView,
      @NonNull ConstraintLayout cl, @NonNull ImageView fab, @NonNull View fabBg,
      @NonNull NoScrollerViewPager mainViewPager, @NonNull BottomNavigationView navView,
      @NonNull View view) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.cl = cl;
    this.fab = fab;
    this.fabBg = fabBg;
    this.mainViewPager = mainViewPager;
    this.navView = navView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, not the parent; bind
    // requires that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag requires a non-null parent, since parent is dereferenced here; the one-argument
    // overload always passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block gives every failed lookup one shared error path. id is reassigned before
    // each lookup, so after a break it names the view that was missing. Later lookups are skipped
    // once one fails.
    missingId: {
      id = R.id.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.fab;
      ImageView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_bg;
      View fabBg = ViewBindings.findChildViewById(rootView, id);
      if (fabBg == null) {
        break missingId;
      }

      id = R.id.mainViewPager;
      NoScrollerViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, separately from cl, which is a child found by
      // id. A root of any other type throws ClassCastException instead of the missing-view
      // exception.
      return new ActivityMainBinding((ConstraintLayout) rootView, bgImageView, cl, fab, fabBg,
          mainViewPager, navView, view);
    }
    // getResourceName turns the failing id into its package:type/entry name. For example, if
    // nav_view is absent, the message ends with id/nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
