/*
 * Binds custom_fragment_nearby_home: a LinearLayout root with a SwipeRefreshLayout, two
 * LinearLayouts and three TextViews. inflate builds the tree and forwards to bind; bind searches
 * the root for each of the six ids in order and builds the binding only when all are present,
 * otherwise it throws a NullPointerException naming the first absent id. The binding holds view
 * references fixed at construction and has no other state.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_nearby_home: a LinearLayout root with 6 child views.
 */
public final class CustomFragmentNearbyHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout llStation;

  @NonNull
  public final LinearLayout itemStationLl;

  @NonNull
  public final TextView tvHintRefresh;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvMore;

  /**
   * Private and called only from bind, so each field is guaranteed to hold a view that was found.
   */
  private CustomFragmentNearbyHomeBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LinearLayout llStation,
      @NonNull LinearLayout itemStationLl, @NonNull TextView tvHintRefresh,
      @NonNull TextView tvFirstName, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.llStation = llStation;
    this.itemStationLl = itemStationLl;
    this.tvHintRefresh = tvHintRefresh;
    this.tvFirstName = tvFirstName;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentNearbyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentNearbyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when the caller asks to attach: parent here only
    // shapes the root's layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.custom_fragment_nearby_home, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true, as addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentNearbyHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On any break, execution skips the return and resumes after the block, where id holds the id
    // of the lookup that failed.
    missingId: {
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ll_station;
      LinearLayout llStation = ViewBindings.findChildViewById(rootView, id);
      if (llStation == null) {
        break missingId;
      }

      id = R.id.item_station_ll;
      LinearLayout itemStationLl = ViewBindings.findChildViewById(rootView, id);
      if (itemStationLl == null) {
        break missingId;
      }

      id = R.id.tv_hint_refresh;
      TextView tvHintRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvHintRefresh == null) {
        break missingId;
      }

      id = R.id.tv_first_name;
      TextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // Six non-null views reached this point; the root must also be a LinearLayout or the cast
      // throws ClassCastException.
      return new CustomFragmentNearbyHomeBinding((LinearLayout) rootView, swipeRefreshLayout,
          llStation, itemStationLl, tvHintRefresh, tvFirstName, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
